/*
 * Inflates or wraps the profile name editing layout and resolves its five child views into typed
 * final fields, so callers reach them without repeated lookups. Both inflate overloads end in
 * bind, which looks up each required id in a fixed order and stops at the first one that is
 * absent. The root must be a ConstraintLayout. Every field is set once in the private constructor
 * and never reassigned.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.newprofile.view.CommonTitleView;
import me.elrania.app.im.newprofile.view.PasteEditText;

public final class ActivityProfileInfoEditNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView charCount;

  @NonNull
  public final PasteEditText nameEdit;

  @NonNull
  public final ImageView nameEditDel;

  @NonNull
  public final TextView nameEditTitle;

  @NonNull
  public final CommonTitleView titleView;

  /**
   * Reached only through bind, which has already found every argument beneath the root.
   */
  private ActivityProfileInfoEditNameBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView charCount, @NonNull PasteEditText nameEdit, @NonNull ImageView nameEditDel,
      @NonNull TextView nameEditTitle, @NonNull CommonTitleView titleView) {
    this.rootView = rootView;
    this.charCount = charCount;
    this.nameEdit = nameEdit;
    this.nameEditDel = nameEditDel;
    this.nameEditTitle = nameEditTitle;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileInfoEditNameBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no parent layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileInfoEditNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root; with true it would return the
    // parent, which bind cannot use as this layout's root, so attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_profile_info_edit_name, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProfileInfoEditNameBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so a break out of this block leaves id naming
    // the view that was missing.
    missingId: {
      id = R.id.char_count;
      TextView charCount = ViewBindings.findChildViewById(rootView, id);
      if (charCount == null) {
        break missingId;
      }

      id = R.id.name_edit;
      PasteEditText nameEdit = ViewBindings.findChildViewById(rootView, id);
      if (nameEdit == null) {
        break missingId;
      }

      id = R.id.name_edit_del;
      ImageView nameEditDel = ViewBindings.findChildViewById(rootView, id);
      if (nameEditDel == null) {
        break missingId;
      }

      id = R.id.name_edit_title;
      TextView nameEditTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameEditTitle == null) {
        break missingId;
      }

      id = R.id.title_view;
      CommonTitleView titleView = ViewBindings.findChildViewById(rootView, id);
      if (titleView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityProfileInfoEditNameBinding((ConstraintLayout) rootView, charCount,
          nameEdit, nameEditDel, nameEditTitle, titleView);
    }
    // Turns the numeric id into its resource name for the message; a missing name_edit view, for
    // example, is reported by the full resource name of R.id.name_edit rather than by a bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
