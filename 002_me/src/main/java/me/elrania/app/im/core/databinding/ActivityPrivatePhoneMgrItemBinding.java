package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Shares most field names with ActivityPrivatePhoneMgrItemForNumbersBinding. It adds
 * itemPhoneNumAlert, itemRightImg and itemRightPrimary but lacks the container and see-all fields,
 * so the two cannot be swapped.
 */
public final class ActivityPrivatePhoneMgrItemBinding implements ViewBinding {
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
  public final ImageView itemPhoneNumAlert;

  @NonNull
  public final TextView itemRightDate;

  @NonNull
  public final TextView itemRightExpired;

  @NonNull
  public final LinearLayout itemRightExpiredLayout;

  @NonNull
  public final ImageView itemRightImg;

  @NonNull
  public final LinearLayout itemRightLayout;

  @NonNull
  public final TextView itemRightPrimary;

  @NonNull
  public final TextView itemTvPremium;

  /**
   * Private. Thirteen child views plus the root are each stored once, with no checks.
   */
  private ActivityPrivatePhoneMgrItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView itemCountryIcon, @NonNull TextView itemDate,
      @NonNull LinearLayout itemIconLayout, @NonNull TextView itemName,
      @NonNull TextView itemPhoneNum, @NonNull ImageView itemPhoneNumAlert,
      @NonNull TextView itemRightDate, @NonNull TextView itemRightExpired,
      @NonNull LinearLayout itemRightExpiredLayout, @NonNull ImageView itemRightImg,
      @NonNull LinearLayout itemRightLayout, @NonNull TextView itemRightPrimary,
      @NonNull TextView itemTvPremium) {
    this.rootView = rootView;
    this.itemCountryIcon = itemCountryIcon;
    this.itemDate = itemDate;
    this.itemIconLayout = itemIconLayout;
    this.itemName = itemName;
    this.itemPhoneNum = itemPhoneNum;
    this.itemPhoneNumAlert = itemPhoneNumAlert;
    this.itemRightDate = itemRightDate;
    this.itemRightExpired = itemRightExpired;
    this.itemRightExpiredLayout = itemRightExpiredLayout;
    this.itemRightImg = itemRightImg;
    this.itemRightLayout = itemRightLayout;
    this.itemRightPrimary = itemRightPrimary;
    this.itemTvPremium = itemTvPremium;
  }

  /**
   * Returns the root given at construction.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
