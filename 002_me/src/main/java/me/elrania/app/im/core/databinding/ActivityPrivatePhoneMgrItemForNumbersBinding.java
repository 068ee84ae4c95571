package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Combines the item views also found in ActivityPrivatePhoneMgrItemBinding with a numbers
 * container, a see-all arrow and texts, an expiring alert image and a primary number text.
 */
public final class ActivityPrivatePhoneMgrItemForNumbersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView itemCountryIcon;

  @NonNull
  public final TextView itemDate;

  @NonNull
  public final LinearLayout itemIconLayout;

  @NonNull
  public final TextView itemName;

  @NonNull
  public final TextView itemPhoneNum;

  @NonNull
  public final TextView itemRightDate;

  @NonNull
  public final TextView itemRightExpired;

  @NonNull
  public final LinearLayout itemRightExpiredLayout;

  @NonNull
  public final LinearLayout itemRightLayout;

  @NonNull
  public final TextView itemTvPremium;

  /**
   * This name also appears in the daily lottery and free credits bindings. Each is a separate view
   * in its own layout.
   */
  @NonNull
  public final ImageView ivArrowSeeAll;

  @NonNull
  public final LinearLayout llContainerNumbers;

  @NonNull
  public final ImageView morePrivatePhoneExpiringAlert;

  @NonNull
  public final RelativeLayout rlOwnNumberContainer;

  @NonNull
  public final TextView tvOwnAllNumberSee;

  @NonNull
  public final TextView tvOwnAllNumberText;

  @NonNull
  public final TextView tvPrimaryNumberTop;

  /**
   * Private. Seventeen child views plus the root are stored in declaration order, without checks.
   */
  private ActivityPrivatePhoneMgrItemForNumbersBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCountryIcon, @NonNull TextView itemDate,
      @NonNull LinearLayout itemIconLayout, @NonNull TextView itemName,
      @NonNull TextView itemPhoneNum, @NonNull TextView itemRightDate,
      @NonNull TextView itemRightExpired, @NonNull LinearLayout itemRightExpiredLayout,
      @NonNull LinearLayout itemRightLayout, @NonNull TextView itemTvPremium,
      @NonNull ImageView ivArrowSeeAll, @NonNull LinearLayout llContainerNumbers,
      @NonNull ImageView morePrivatePhoneExpiringAlert,
      @NonNull RelativeLayout rlOwnNumberContainer, @NonNull TextView tvOwnAllNumberSee,
      @NonNull TextView tvOwnAllNumberText, @NonNull TextView tvPrimaryNumberTop) {
    this.rootView = rootView;
    this.itemCountryIcon = itemCountryIcon;
    this.itemDate = itemDate;
    this.itemIconLayout = itemIconLayout;
    this.itemName = itemName;
    this.itemPhoneNum = itemPhoneNum;
    this.itemRightDate = itemRightDate;
    this.itemRightExpired = itemRightExpired;
    this.itemRightExpiredLayout = itemRightExpiredLayout;
    this.itemRightLayout = itemRightLayout;
    this.itemTvPremium = itemTvPremium;
    this.ivArrowSeeAll = ivArrowSeeAll;
    this.llContainerNumbers = llContainerNumbers;
    this.morePrivatePhoneExpiringAlert = morePrivatePhoneExpiringAlert;
    this.rlOwnNumberContainer = rlOwnNumberContainer;
    this.tvOwnAllNumberSee = tvOwnAllNumberSee;
    this.tvOwnAllNumberText = tvOwnAllNumberText;
    this.tvPrimaryNumberTop = tvPrimaryNumberTop;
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
