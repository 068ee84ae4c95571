/*
 * Inflates or binds the universal_dialog_with_one_button tree, a LinearLayout root with one Button
 * and three TextViews for title, content and note ids. bind resolves the button first and the
 * title last, and returns a holder only when all four are found. Both inflate overloads route
 * through it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Every public field is final and non-null, fixed to the tree passed to bind.
 */
public final class UniversalDialogWithOneButtonBinding implements ViewBinding {
  @NonNull
  public final Button universalDialogButton;

  @NonNull
  public final TextView universalDialogNote;

  @NonNull
  public final TextView universalDialogContent;

  @NonNull
  public final TextView universalDialogTitle;

  @NonNull
  private final LinearLayout rootView;

  private UniversalDialogWithOneButtonBinding(@NonNull LinearLayout rootView,
      @NonNull Button universalDialogButton, @NonNull TextView universalDialogNote,
      @NonNull TextView universalDialogContent, @NonNull TextView universalDialogTitle) {
    this.rootView = rootView;
    this.universalDialogButton = universalDialogButton;
    this.universalDialogNote = universalDialogNote;
    this.universalDialogContent = universalDialogContent;
    this.universalDialogTitle = universalDialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UniversalDialogWithOneButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching, so the root gets no parent-derived LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UniversalDialogWithOneButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value for bind; attachToParent true
    // with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.universal_dialog_with_one_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UniversalDialogWithOneButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.universal_dialog_button;
      // Lookup order is button, note, content, title; it decides which id is named when several
      // are missing.
      Button universalDialogButton = ViewBindings.findChildViewById(rootView, id);
      if (universalDialogButton == null) {
        break missingId;
      }

      id = R.id.universal_dialog_note;
      TextView universalDialogNote = ViewBindings.findChildViewById(rootView, id);
      if (universalDialogNote == null) {
        break missingId;
      }

      id = R.id.universal_dialog_content;
      TextView universalDialogContent = ViewBindings.findChildViewById(rootView, id);
      if (universalDialogContent == null) {
        break missingId;
      }

      id = R.id.universal_dialog_title;
      TextView universalDialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (universalDialogTitle == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for a root of another type.
      return new UniversalDialogWithOneButtonBinding((LinearLayout) rootView, universalDialogButton,
          universalDialogNote, universalDialogContent, universalDialogTitle);
    }
    // For example, with note and title both absent, the button lookup succeeds, the note lookup
    // fails, and only universal_dialog_note is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
