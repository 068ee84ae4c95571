package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the purchase screen. Here the product area is an
 * ActivityGetCreditsProductBinding, and the package entrance is an included binding rather than a
 * ViewStub, so its views exist as soon as this binding does.
 */
public final class ActivityPurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flPurchasePointUserGrade;

  @NonNull
  public final TopbarNavigationBackBinding getCreditsBack;

  @NonNull
  public final ImageView getCreditsItemArrow;

  @NonNull
  public final ActivityGetCreditsOrderErrorBinding getCreditsOrderError;

  @NonNull
  public final ActivityGetCreditsProductBinding getCreditsProduct;

  @NonNull
  public final ImageView giftItemArrow;

  @NonNull
  public final ImageView giftItemIcon;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final ImageView ivIconMoney;

  @NonNull
  public final LinearLayout layoutGetCredits;

  @NonNull
  public final IncludePackageCreditEntranceBinding layoutPackageEntrance;

  @NonNull
  public final RelativeLayout rlRedeem;

  @NonNull
  public final TextView textView;

  private ActivityPurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flPurchasePointUserGrade,
      @NonNull TopbarNavigationBackBinding getCreditsBack,
      @NonNull ImageView getCreditsItemArrow,
      @NonNull ActivityGetCreditsOrderErrorBinding getCreditsOrderError,
      @NonNull ActivityGetCreditsProductBinding getCreditsProduct,
      @NonNull ImageView giftItemArrow, @NonNull ImageView giftItemIcon,
      @NonNull RelativeLayout giftLayout, @NonNull ImageView ivIconMoney,
      @NonNull LinearLayout layoutGetCredits,
      @NonNull IncludePackageCreditEntranceBinding layoutPackageEntrance,
      @NonNull RelativeLayout rlRedeem, @NonNull TextView textView) {
    this.rootView = rootView;
    this.flPurchasePointUserGrade = flPurchasePointUserGrade;
    this.getCreditsBack = getCreditsBack;
    this.getCreditsItemArrow = getCreditsItemArrow;
    this.getCreditsOrderError = getCreditsOrderError;
    this.getCreditsProduct = getCreditsProduct;
    this.giftItemArrow = giftItemArrow;
    this.giftItemIcon = giftItemIcon;
    this.giftLayout = giftLayout;
    this.ivIconMoney = ivIconMoney;
    this.layoutGetCredits = layoutGetCredits;
    this.layoutPackageEntrance = layoutPackageEntrance;
    this.rlRedeem = rlRedeem;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
