package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fields cover coupon, credits, gift image, get-more row and unavailable text. placeholder is a
 * plain View.
 */
public final class DialogFeelingLuckyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView checkinCouponTip;

  @NonNull
  public TextView couponText;

  @NonNull
  public LinearLayout couponView;

  @NonNull
  public ImageView flArrow;

  @NonNull
  public TextView flMainText;

  @NonNull
  public TextView freeCredits;

  @NonNull
  public RelativeLayout getMore;

  @NonNull
  public TextView getMoreText;

  @NonNull
  public ImageView giftImage;

  @NonNull
  public View placeholder;

  @NonNull
  public TextView unavailableText;

  /**
   * The return type is narrowed to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
