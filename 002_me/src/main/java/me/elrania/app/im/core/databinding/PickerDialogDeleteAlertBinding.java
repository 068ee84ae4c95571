/*
 * Binds the picker_dialog_delete_alert layout, a RelativeLayout root, to two LinearLayout choices
 * and an inner RelativeLayout under rl_root. inflate builds the tree and calls bind, which
 * requires all three children in order and throws naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PickerDialogDeleteAlertBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout popupChooseCancel;

  @NonNull
  public LinearLayout popupChooseDelete;

  /**
   * A descendant found by the rl_root id, distinct from rootView even though both are
   * RelativeLayouts.
   */
  @NonNull
  public RelativeLayout rlRoot;

  /**
   * Private constructor, reached only from bind after all three lookups succeed.
   */
  private PickerDialogDeleteAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout popupChooseCancel, @NonNull LinearLayout popupChooseDelete,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.popupChooseCancel = popupChooseCancel;
    this.popupChooseDelete = popupChooseDelete;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogDeleteAlertBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogDeleteAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params; attaching, when asked for, is the addView below.
    View root = inflater.inflate(R.layout.picker_dialog_delete_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogDeleteAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cancel is checked before delete, so it is the one reported when both are absent.
      id = R.id.popup_choose_cancel;
      LinearLayout popupChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseCancel == null) {
        break missingId;
      }

      id = R.id.popup_choose_delete;
      LinearLayout popupChooseDelete = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseDelete == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException at this cast.
      return new PickerDialogDeleteAlertBinding((RelativeLayout) rootView, popupChooseCancel,
          popupChooseDelete, rlRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
