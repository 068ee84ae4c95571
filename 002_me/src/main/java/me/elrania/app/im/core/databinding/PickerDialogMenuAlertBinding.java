/*
 * Binds the picker_dialog_menu_alert layout, a RelativeLayout root, to four menu choices and an
 * inner RelativeLayout under rl_root. Each choice is a LinearLayout paired with its own TextView
 * label. The inflate overloads build the tree and defer to bind. bind looks up all nine children
 * in order, container before label for each choice, and throws naming the first absent id, so a
 * returned binding has every container and label set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PickerDialogMenuAlertBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Each choice has two fields, the LinearLayout and a separate TextView. The labels are found by
   * their own ids, not through their containers.
   */
  @NonNull
  public LinearLayout popupChooseCancel;

  @NonNull
  public TextView popupChooseCancelText;

  @NonNull
  public LinearLayout popupChooseDelete;

  @NonNull
  public TextView popupChooseDeleteText;

  @NonNull
  public LinearLayout popupChooseFavorite;

  @NonNull
  public TextView popupChooseFavoriteText;

  @NonNull
  public LinearLayout popupChooseForward;

  @NonNull
  public TextView popupChooseForwardText;

  /**
   * Found among the root's descendants by rl_root, so it is a different view from rootView.
   */
  @NonNull
  public RelativeLayout rlRoot;

  /**
   * The parameters follow bind's lookup order after the root.
   */
  private PickerDialogMenuAlertBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout popupChooseCancel, @NonNull TextView popupChooseCancelText,
      @NonNull LinearLayout popupChooseDelete, @NonNull TextView popupChooseDeleteText,
      @NonNull LinearLayout popupChooseFavorite, @NonNull TextView popupChooseFavoriteText,
      @NonNull LinearLayout popupChooseForward, @NonNull TextView popupChooseForwardText,
      @NonNull RelativeLayout rlRoot) {
    this.rootView = rootView;
    this.popupChooseCancel = popupChooseCancel;
    this.popupChooseCancelText = popupChooseCancelText;
    this.popupChooseDelete = popupChooseDelete;
    this.popupChooseDeleteText = popupChooseDeleteText;
    this.popupChooseFavorite = popupChooseFavorite;
    this.popupChooseFavoriteText = popupChooseFavoriteText;
    this.popupChooseForward = popupChooseForward;
    this.popupChooseForwardText = popupChooseForwardText;
    this.rlRoot = rlRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerDialogMenuAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root has no parent-derived layout params and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerDialogMenuAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. The addView below does it when attachToParent is true
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.picker_dialog_menu_alert, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerDialogMenuAlertBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.popup_choose_cancel;
      LinearLayout popupChooseCancel = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseCancel == null) {
        break missingId;
      }

      // The cancel label is checked right after its container, so a layout missing only that label
      // reports popup_choose_cancel_text.
      id = R.id.popup_choose_cancel_text;
      TextView popupChooseCancelText = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseCancelText == null) {
        break missingId;
      }

      id = R.id.popup_choose_delete;
      LinearLayout popupChooseDelete = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseDelete == null) {
        break missingId;
      }

      id = R.id.popup_choose_delete_text;
      TextView popupChooseDeleteText = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseDeleteText == null) {
        break missingId;
      }

      id = R.id.popup_choose_favorite;
      LinearLayout popupChooseFavorite = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseFavorite == null) {
        break missingId;
      }

      id = R.id.popup_choose_favorite_text;
      TextView popupChooseFavoriteText = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseFavoriteText == null) {
        break missingId;
      }

      id = R.id.popup_choose_forward;
      LinearLayout popupChooseForward = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseForward == null) {
        break missingId;
      }

      id = R.id.popup_choose_forward_text;
      TextView popupChooseForwardText = ViewBindings.findChildViewById(rootView, id);
      if (popupChooseForwardText == null) {
        break missingId;
      }

      id = R.id.rl_root;
      RelativeLayout rlRoot = ViewBindings.findChildViewById(rootView, id);
      if (rlRoot == null) {
        break missingId;
      }

      // Reached only after all nine lookups succeed. The RelativeLayout cast throws
      // ClassCastException for any other root type.
      return new PickerDialogMenuAlertBinding((RelativeLayout) rootView, popupChooseCancel,
          popupChooseCancelText, popupChooseDelete, popupChooseDeleteText, popupChooseFavorite,
          popupChooseFavoriteText, popupChooseForward, popupChooseForwardText, rlRoot);
    }
    // Example: if popup_choose_favorite_text is missing, the five lookups before it succeed and id
    // is R.id.popup_choose_favorite_text; the forward choice and rl_root are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
