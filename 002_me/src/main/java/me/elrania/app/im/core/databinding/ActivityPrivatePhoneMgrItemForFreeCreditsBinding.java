/*
 * Binds the activity_private_phone_mgr_item_for_free_credits layout: nine required views,
 * including four LinearLayouts, a container RelativeLayout, a TextView and an untyped View, under
 * a LinearLayout root. Both inflate overloads end in bind. bind looks each id up in order and
 * throws a NullPointerException naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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
   * Held as plain View, so only View members such as visibility are available on it.
   */
  @NonNull
  public final View viewDot;

  /**
   * Private; only bind creates instances, after null-checking every argument.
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForFreeCreditsBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForFreeCreditsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // LayoutInflater never attaches here, so the inflated root, not the parent, is returned for
    // binding.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_item_for_free_credits, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForFreeCreditsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_arrow_see_all;
      ImageView ivArrowSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSeeAll == null) {
        break missingId;
      }

      id = R.id.ll_container_numbers_for_free_credits;
      LinearLayout llContainerNumbersForFreeCredits = ViewBindings.findChildViewById(rootView, id);
      if (llContainerNumbersForFreeCredits == null) {
        break missingId;
      }

      // The four ll_with_ layouts are each required, so a missing one stops bind even if the
      // others exist.
      id = R.id.ll_with_complete_an_offer;
      LinearLayout llWithCompleteAnOffer = ViewBindings.findChildViewById(rootView, id);
      if (llWithCompleteAnOffer == null) {
        break missingId;
      }

      id = R.id.ll_with_daily_check_in;
      LinearLayout llWithDailyCheckIn = ViewBindings.findChildViewById(rootView, id);
      if (llWithDailyCheckIn == null) {
        break missingId;
      }

      id = R.id.ll_with_feeling_lucky;
      LinearLayout llWithFeelingLucky = ViewBindings.findChildViewById(rootView, id);
      if (llWithFeelingLucky == null) {
        break missingId;
      }

      id = R.id.ll_with_watch_videos;
      LinearLayout llWithWatchVideos = ViewBindings.findChildViewById(rootView, id);
      if (llWithWatchVideos == null) {
        break missingId;
      }

      id = R.id.rl_own_number_container;
      RelativeLayout rlOwnNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOwnNumberContainer == null) {
        break missingId;
      }

      id = R.id.tv_free_credits_tip;
      TextView tvFreeCreditsTip = ViewBindings.findChildViewById(rootView, id);
      if (tvFreeCreditsTip == null) {
        break missingId;
      }

      id = R.id.view_dot;
      // A plain View lookup, so any view class carrying view_dot satisfies the check.
      View viewDot = ViewBindings.findChildViewById(rootView, id);
      if (viewDot == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout.
      return new ActivityPrivatePhoneMgrItemForFreeCreditsBinding((LinearLayout) rootView,
          ivArrowSeeAll, llContainerNumbersForFreeCredits, llWithCompleteAnOffer,
          llWithDailyCheckIn, llWithFeelingLucky, llWithWatchVideos, rlOwnNumberContainer,
          tvFreeCreditsTip, viewDot);
    }
    // id still names the failed lookup, because each step sets it before searching.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
