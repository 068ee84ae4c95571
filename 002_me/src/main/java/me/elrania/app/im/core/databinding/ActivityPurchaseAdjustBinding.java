package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for the purchase-adjust screen. Fields typed as other bindings wrap an included
 * layout, so those views are reached through that binding, not directly.
 */
public final class ActivityPurchaseAdjustBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flTopBonusTip;

  @NonNull
  public final TopbarNavigationBackBinding getCreditsBack;

  @NonNull
  public final ActivityGetCreditsOrderErrorBinding getCreditsOrderError;

  @NonNull
  public final LayoutPurchaseAdjustProductBinding getCreditsProduct;

  @NonNull
  public final ImageView giftItemArrow;

  @NonNull
  public final ImageView giftItemIcon;

  @NonNull
  public final RelativeLayout giftLayout;

  @NonNull
  public final LinearLayout layoutGetCredits;

  /**
   * This points at the ViewStub itself, not at the layout it inflates. A stub is empty until
   * inflated and can be inflated only once; after that it leaves its parent.
   */
  @NonNull
  public final ViewStub layoutPackageEntranceForUs;

  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public final TextView tvFeedback;

  private ActivityPurchaseAdjustBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flTopBonusTip, @NonNull TopbarNavigationBackBinding getCreditsBack,
      @NonNull ActivityGetCreditsOrderErrorBinding getCreditsOrderError,
      @NonNull LayoutPurchaseAdjustProductBinding getCreditsProduct,
      @NonNull ImageView giftItemArrow, @NonNull ImageView giftItemIcon,
      @NonNull RelativeLayout giftLayout, @NonNull LinearLayout layoutGetCredits,
      @NonNull ViewStub layoutPackageEntranceForUs, @NonNull LinearLayout llNotes,
      @NonNull TextView privateBuyNoteBillingPeriodTip, @NonNull TextView tvFeedback) {
    this.rootView = rootView;
    this.flTopBonusTip = flTopBonusTip;
    this.getCreditsBack = getCreditsBack;
    this.getCreditsOrderError = getCreditsOrderError;
    this.getCreditsProduct = getCreditsProduct;
    this.giftItemArrow = giftItemArrow;
    this.giftItemIcon = giftItemIcon;
    this.giftLayout = giftLayout;
    this.layoutGetCredits = layoutGetCredits;
    this.layoutPackageEntranceForUs = layoutPackageEntranceForUs;
    this.llNotes = llNotes;
    this.privateBuyNoteBillingPeriodTip = privateBuyNoteBillingPeriodTip;
    this.tvFeedback = tvFeedback;
  }

  /**
   * Returns the root LinearLayout that contains every view above.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
