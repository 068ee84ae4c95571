package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds four layouts named for complete an offer, daily check-in, feeling lucky and watch videos.
 * It also holds a tip text, a dot view, a see-all arrow and a numbers container.
 */
public final class ActivityPrivatePhoneMgrItemForFreeCreditsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivArrowSeeAll;

  @NonNull
  public final LinearLayout llContainerNumbersForFreeCredits;

  @NonNull
  public final LinearLayout llWithCompleteAnOffer;

  @NonNull
  public final LinearLayout llWithDailyCheckIn;

  @NonNull
  public final LinearLayout llWithFeelingLucky;

  @NonNull
  public final LinearLayout llWithWatchVideos;

  @NonNull
  public final RelativeLayout rlOwnNumberContainer;

  @NonNull
  public final TextView tvFreeCreditsTip;

  /**
   * A plain View, so only View methods such as setVisibility apply.
   */
  @NonNull
  public final View viewDot;

  /**
   * Private. The nine child views are stored once, unchecked.
   */
  private ActivityPrivatePhoneMgrItemForFreeCreditsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowSeeAll, @NonNull LinearLayout llContainerNumbersForFreeCredits,
      @NonNull LinearLayout llWithCompleteAnOffer, @NonNull LinearLayout llWithDailyCheckIn,
      @NonNull LinearLayout llWithFeelingLucky, @NonNull LinearLayout llWithWatchVideos,
      @NonNull RelativeLayout rlOwnNumberContainer, @NonNull TextView tvFreeCreditsTip,
      @NonNull View viewDot) {
    this.rootView = rootView;
    this.ivArrowSeeAll = ivArrowSeeAll;
    this.llContainerNumbersForFreeCredits = llContainerNumbersForFreeCredits;
    this.llWithCompleteAnOffer = llWithCompleteAnOffer;
    this.llWithDailyCheckIn = llWithDailyCheckIn;
    this.llWithFeelingLucky = llWithFeelingLucky;
    this.llWithWatchVideos = llWithWatchVideos;
    this.rlOwnNumberContainer = rlOwnNumberContainer;
    this.tvFreeCreditsTip = tvFreeCreditsTip;
    this.viewDot = viewDot;
  }

  /**
   * Returns the root passed to the constructor.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
