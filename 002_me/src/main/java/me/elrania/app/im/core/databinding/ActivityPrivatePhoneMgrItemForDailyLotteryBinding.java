package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds three layouts named for init, purchased and checked, plus title, bonus and checked texts
 * and a see-all arrow.
 */
public final class ActivityPrivatePhoneMgrItemForDailyLotteryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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

  /**
   * This field name is also used by the free credits, no numbers and numbers bindings. Each refers
   * to a view in its own layout.
   */
  @NonNull
  public final RelativeLayout rlOwnNumberContainer;

  @NonNull
  public final TextView tvLotteryBonus;

  @NonNull
  public final TextView tvLotteryChecked;

  @NonNull
  public final TextView tvLotteryTitle;

  /**
   * Private. All nine child views are stored unchecked.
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

  /**
   * Returns the root passed in.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
