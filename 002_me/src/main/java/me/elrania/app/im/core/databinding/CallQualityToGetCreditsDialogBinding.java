/*
 * Gives typed access to the call_quality_to_get_credits_dialog layout, a LinearLayout root with an
 * ImageView, a Button, a LinearLayout and three TextViews. inflate creates the tree and passes it
 * to bind. bind checks the six ids in order and builds the object only if all exist.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CallQualityToGetCreditsDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView dialogCloseImage;

  /**
   * Bound as Button; Button extends TextView but not the reverse, so a TextView under this id
   * fails with ClassCastException.
   */
  @NonNull
  public Button dialogContinueButton;

  /**
   * A LinearLayout below the root, separate from the LinearLayout root returned by getRoot.
   */
  @NonNull
  public LinearLayout dialogCouponLayout;

  @NonNull
  public TextView dialogCouponText;

  @NonNull
  public TextView dialogCouponTitle;

  @NonNull
  public TextView dialogTopText;

  private CallQualityToGetCreditsDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView dialogCloseImage, @NonNull Button dialogContinueButton,
      @NonNull LinearLayout dialogCouponLayout, @NonNull TextView dialogCouponText,
      @NonNull TextView dialogCouponTitle, @NonNull TextView dialogTopText) {
    this.rootView = rootView;
    this.dialogCloseImage = dialogCloseImage;
    this.dialogContinueButton = dialogContinueButton;
    this.dialogCouponLayout = dialogCouponLayout;
    this.dialogCouponText = dialogCouponText;
    this.dialogCouponTitle = dialogCouponTitle;
    this.dialogTopText = dialogTopText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the caller places getRoot() itself, without the
   * root's layout_* attributes applied.
   */
  @NonNull
  public static CallQualityToGetCreditsDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CallQualityToGetCreditsDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.call_quality_to_get_credits_dialog, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CallQualityToGetCreditsDialogBinding bind(@NonNull View rootView) {
    int id;
    // Order is dialog_close_image, dialog_continue_button, dialog_coupon_layout,
    // dialog_coupon_text, dialog_coupon_title, dialog_top_text. If both coupon TextViews are
    // missing, the message names dialog_coupon_text, the one tried first.
    missingId: {
      id = R.id.dialog_close_image;
      ImageView dialogCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseImage == null) {
        break missingId;
      }

      id = R.id.dialog_continue_button;
      Button dialogContinueButton = ViewBindings.findChildViewById(rootView, id);
      if (dialogContinueButton == null) {
        break missingId;
      }

      id = R.id.dialog_coupon_layout;
      LinearLayout dialogCouponLayout = ViewBindings.findChildViewById(rootView, id);
      if (dialogCouponLayout == null) {
        break missingId;
      }

      id = R.id.dialog_coupon_text;
      TextView dialogCouponText = ViewBindings.findChildViewById(rootView, id);
      if (dialogCouponText == null) {
        break missingId;
      }

      id = R.id.dialog_coupon_title;
      TextView dialogCouponTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogCouponTitle == null) {
        break missingId;
      }

      id = R.id.dialog_top_text;
      TextView dialogTopText = ViewBindings.findChildViewById(rootView, id);
      if (dialogTopText == null) {
        break missingId;
      }

      // Throws ClassCastException if the root passed to bind is not a LinearLayout, once all six
      // children are found.
      return new CallQualityToGetCreditsDialogBinding((LinearLayout) rootView, dialogCloseImage,
          dialogContinueButton, dialogCouponLayout, dialogCouponText, dialogCouponTitle,
          dialogTopText);
    }
    // Converts the failing int id to a package:id/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
