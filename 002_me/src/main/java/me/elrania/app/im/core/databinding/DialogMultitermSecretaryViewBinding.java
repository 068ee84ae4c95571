/*
 * Binds the dialog_multiterm_secretary_view layout, rooted in a RelativeLayout, to four child
 * references. inflate builds the tree, bind looks up divider, lv_secretary, rl_close and tv_title
 * in that order and throws on the first absent one, and the private constructor stores the result.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.MaxHeightListView;

public final class DialogMultitermSecretaryViewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public View divider;

  /**
   * Declared as the app's MaxHeightListView, so the view at lv_secretary must be that class, or
   * the assignment in bind throws ClassCastException.
   */
  @NonNull
  public MaxHeightListView lvSecretary;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvTitle;

  private DialogMultitermSecretaryViewBinding(@NonNull RelativeLayout rootView,
      @NonNull View divider, @NonNull MaxHeightListView lvSecretary,
      @NonNull RelativeLayout rlClose, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.divider = divider;
    this.lvSecretary = lvSecretary;
    this.rlClose = rlClose;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMultitermSecretaryViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMultitermSecretaryViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout parameters here; attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_multiterm_secretary_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMultitermSecretaryViewBinding bind(@NonNull View rootView) {
    int id;
    // Any lookup returning null breaks out with id still set to that lookup's id; for example, if
    // rl_close is missing, tv_title is never searched.
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.lv_secretary;
      MaxHeightListView lvSecretary = ViewBindings.findChildViewById(rootView, id);
      if (lvSecretary == null) {
        break missingId;
      }

      id = R.id.rl_close;
      RelativeLayout rlClose = ViewBindings.findChildViewById(rootView, id);
      if (rlClose == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast of rootView to RelativeLayout runs only after all four lookups succeed, so
      // another root type fails here.
      return new DialogMultitermSecretaryViewBinding((RelativeLayout) rootView, divider,
          lvSecretary, rlClose, tvTitle);
    }
    // Reports the missing view by its resource name and throws, so bind never returns a binding
    // with a null field.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
