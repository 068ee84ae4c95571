/*
 * Binds the activity_private_phone_mgr_item_for_daily_lottery layout: nine required views,
 * including three LinearLayouts for lottery states and a RelativeLayout container, under a
 * LinearLayout root. Both inflate overloads end in bind. bind checks each id in turn and throws a
 * NullPointerException naming the first absent one. rl_own_number_container and iv_arrow_see_all
 * are ids shared with other mgr item layouts, but lookups stay inside the given root.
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

public final class ActivityPrivatePhoneMgrItemForDailyLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Also the field name used by the free-credits and numbers bindings, where it points into a
   * different tree.
   */
  @NonNull
  public final ImageView ivArrowSeeAll;

  @NonNull
  public final LinearLayout llContainerNumbersForDailyLottery;

  @NonNull
  public final LinearLayout llLotteryChecked;

  @NonNull
  public final LinearLayout llLotteryInit;

  @NonNull
  public final LinearLayout llLotteryPurchased;

  @NonNull
  public final RelativeLayout rlOwnNumberContainer;

  @NonNull
  public final TextView tvLotteryBonus;

  @NonNull
  public final TextView tvLotteryChecked;

  @NonNull
  public final TextView tvLotteryTitle;

  /**
   * Private; bind constructs instances only after all nine lookups succeeded.
   */
  private ActivityPrivatePhoneMgrItemForDailyLotteryBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivArrowSeeAll, @NonNull LinearLayout llContainerNumbersForDailyLottery,
      @NonNull LinearLayout llLotteryChecked, @NonNull LinearLayout llLotteryInit,
      @NonNull LinearLayout llLotteryPurchased, @NonNull RelativeLayout rlOwnNumberContainer,
      @NonNull TextView tvLotteryBonus, @NonNull TextView tvLotteryChecked,
      @NonNull TextView tvLotteryTitle) {
    this.rootView = rootView;
    this.ivArrowSeeAll = ivArrowSeeAll;
    this.llContainerNumbersForDailyLottery = llContainerNumbersForDailyLottery;
    this.llLotteryChecked = llLotteryChecked;
    this.llLotteryInit = llLotteryInit;
    this.llLotteryPurchased = llLotteryPurchased;
    this.rlOwnNumberContainer = rlOwnNumberContainer;
    this.tvLotteryBonus = tvLotteryBonus;
    this.tvLotteryChecked = tvLotteryChecked;
    this.tvLotteryTitle = tvLotteryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForDailyLotteryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForDailyLotteryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root; the parent only
    // supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_item_for_daily_lottery, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is then appended as its
    // last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForDailyLotteryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The search order starts at iv_arrow_see_all, so that id is reported first when it is among
      // several missing ones.
      id = R.id.iv_arrow_see_all;
      ImageView ivArrowSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSeeAll == null) {
        break missingId;
      }

      id = R.id.ll_container_numbers_for_daily_lottery;
      LinearLayout llContainerNumbersForDailyLottery = ViewBindings.findChildViewById(rootView, id);
      if (llContainerNumbersForDailyLottery == null) {
        break missingId;
      }

      // The three lottery LinearLayouts are all required, so a layout that provides only one of
      // them fails bind.
      id = R.id.ll_lottery_checked;
      LinearLayout llLotteryChecked = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryChecked == null) {
        break missingId;
      }

      id = R.id.ll_lottery_init;
      LinearLayout llLotteryInit = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryInit == null) {
        break missingId;
      }

      id = R.id.ll_lottery_purchased;
      LinearLayout llLotteryPurchased = ViewBindings.findChildViewById(rootView, id);
      if (llLotteryPurchased == null) {
        break missingId;
      }

      id = R.id.rl_own_number_container;
      RelativeLayout rlOwnNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOwnNumberContainer == null) {
        break missingId;
      }

      id = R.id.tv_lottery_bonus;
      TextView tvLotteryBonus = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryBonus == null) {
        break missingId;
      }

      id = R.id.tv_lottery_checked;
      TextView tvLotteryChecked = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryChecked == null) {
        break missingId;
      }

      id = R.id.tv_lottery_title;
      TextView tvLotteryTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvLotteryTitle == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ActivityPrivatePhoneMgrItemForDailyLotteryBinding((LinearLayout) rootView,
          ivArrowSeeAll, llContainerNumbersForDailyLottery, llLotteryChecked, llLotteryInit,
          llLotteryPurchased, rlOwnNumberContainer, tvLotteryBonus, tvLotteryChecked,
          tvLotteryTitle);
    }
    // For example, without tv_lottery_bonus the first six checks pass, and the message names
    // tv_lottery_bonus.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
