package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Dialog with a close image and a continue button, plus a coupon layout with separate coupon title
 * and text views.
 */
public final class CallQualityToGetCreditsDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView dialogCloseImage;

  @NonNull
  public Button dialogContinueButton;

  @NonNull
  public LinearLayout dialogCouponLayout;

  @NonNull
  public TextView dialogCouponText;

  @NonNull
  public TextView dialogCouponTitle;

  @NonNull
  public TextView dialogTopText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
