/*
 * Binds a dialog layout with a button area and its own text, a close image, a photo, and detail,
 * hint and title texts. bind resolves seven ids in order and constructs the binding only if all
 * are found; otherwise a NullPointerException names the first missing id. The root is cast to
 * LinearLayout only at construction.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivitySponsorpayDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * A LinearLayout found separately from dialogBtnText; the binding does not link the two.
   */
  @NonNull
  public LinearLayout dialogBtn;

  @NonNull
  public TextView dialogBtnText;

  /**
   * Exposed as an ImageView; the binding adds no click handling to it.
   */
  @NonNull
  public ImageView dialogCloseImage;

  @NonNull
  public ImageView dialogPhoto;

  @NonNull
  public TextView dialogTextDetail;

  @NonNull
  public TextView dialogTextHint;

  @NonNull
  public TextView dialogTitle;

  /**
   * Private; only bind calls it.
   */
  private ActivitySponsorpayDialogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout dialogBtn, @NonNull TextView dialogBtnText,
      @NonNull ImageView dialogCloseImage, @NonNull ImageView dialogPhoto,
      @NonNull TextView dialogTextDetail, @NonNull TextView dialogTextHint,
      @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.dialogBtn = dialogBtn;
    this.dialogBtnText = dialogBtnText;
    this.dialogCloseImage = dialogCloseImage;
    this.dialogPhoto = dialogPhoto;
    this.dialogTextDetail = dialogTextDetail;
    this.dialogTextHint = dialogTextHint;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySponsorpayDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySponsorpayDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false; attaching is done by the addView below.
    View root = inflater.inflate(R.layout.activity_sponsorpay_dialog, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySponsorpayDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // dialog_btn is checked first; if several ids are missing, only the earliest is reported.
      id = R.id.dialog_btn;
      LinearLayout dialogBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtn == null) {
        break missingId;
      }

      id = R.id.dialog_btn_text;
      TextView dialogBtnText = ViewBindings.findChildViewById(rootView, id);
      if (dialogBtnText == null) {
        break missingId;
      }

      id = R.id.dialog_close_image;
      ImageView dialogCloseImage = ViewBindings.findChildViewById(rootView, id);
      if (dialogCloseImage == null) {
        break missingId;
      }

      id = R.id.dialog_photo;
      ImageView dialogPhoto = ViewBindings.findChildViewById(rootView, id);
      if (dialogPhoto == null) {
        break missingId;
      }

      id = R.id.dialog_text_detail;
      TextView dialogTextDetail = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextDetail == null) {
        break missingId;
      }

      id = R.id.dialog_text_hint;
      TextView dialogTextHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogTextHint == null) {
        break missingId;
      }

      id = R.id.dialog_title;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The root cast happens here, after all seven lookups.
      return new ActivitySponsorpayDialogBinding((LinearLayout) rootView, dialogBtn, dialogBtnText,
          dialogCloseImage, dialogPhoto, dialogTextDetail, dialogTextHint, dialogTitle);
    }
    // id holds the id that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
