/*
 * Binds the activity_private_phone_mgr_item_for_numbers layout: seventeen required child views
 * under a LinearLayout root, mostly TextViews plus ImageViews, LinearLayouts and a RelativeLayout
 * container. Both inflate overloads end in bind. bind checks every id in a fixed order and builds
 * the instance only when all are present. Otherwise it throws a NullPointerException naming the
 * first absent id. Many of these ids match those of the mgr item layout, but lookups only search
 * the given root.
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

public final class ActivityPrivatePhoneMgrItemForNumbersBinding implements ViewBinding {
  /**
   * The root passed to bind, narrowed to LinearLayout and returned by getRoot.
   */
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
   * Private; only bind creates instances, after all seventeen lookups returned non-null views.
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
   * Returns the stored root typed as LinearLayout, the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNumbersBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNumbersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root; the parent only
    // shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_item_for_numbers, parent, false);
    // Requires a non-null parent when attachToParent is true; the root is then appended as the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemForNumbersBinding bind(@NonNull View rootView) {
    // Set before each lookup, so a break leaves it naming the view that was not found.
    int id;
    missingId: {
      // The order runs from item_country_icon to tv_primary_number_top, and the first missing id
      // in that order is the one reported.
      id = R.id.item_country_icon;
      ImageView itemCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemCountryIcon == null) {
        break missingId;
      }

      id = R.id.item_date;
      TextView itemDate = ViewBindings.findChildViewById(rootView, id);
      if (itemDate == null) {
        break missingId;
      }

      id = R.id.item_icon_layout;
      LinearLayout itemIconLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemIconLayout == null) {
        break missingId;
      }

      id = R.id.item_name;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.item_phone_num;
      TextView itemPhoneNum = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneNum == null) {
        break missingId;
      }

      id = R.id.item_right_date;
      TextView itemRightDate = ViewBindings.findChildViewById(rootView, id);
      if (itemRightDate == null) {
        break missingId;
      }

      id = R.id.item_right_expired;
      TextView itemRightExpired = ViewBindings.findChildViewById(rootView, id);
      if (itemRightExpired == null) {
        break missingId;
      }

      id = R.id.item_right_expired_layout;
      LinearLayout itemRightExpiredLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRightExpiredLayout == null) {
        break missingId;
      }

      id = R.id.item_right_layout;
      LinearLayout itemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRightLayout == null) {
        break missingId;
      }

      id = R.id.item_tv_premium;
      TextView itemTvPremium = ViewBindings.findChildViewById(rootView, id);
      if (itemTvPremium == null) {
        break missingId;
      }

      id = R.id.iv_arrow_see_all;
      ImageView ivArrowSeeAll = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSeeAll == null) {
        break missingId;
      }

      id = R.id.ll_container_numbers;
      LinearLayout llContainerNumbers = ViewBindings.findChildViewById(rootView, id);
      if (llContainerNumbers == null) {
        break missingId;
      }

      // Required like every other view here, so a layout without this alert ImageView fails bind.
      id = R.id.more_private_phone_expiring_alert;
      ImageView morePrivatePhoneExpiringAlert = ViewBindings.findChildViewById(rootView, id);
      if (morePrivatePhoneExpiringAlert == null) {
        break missingId;
      }

      id = R.id.rl_own_number_container;
      RelativeLayout rlOwnNumberContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlOwnNumberContainer == null) {
        break missingId;
      }

      id = R.id.tv_own_all_number_see;
      TextView tvOwnAllNumberSee = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnAllNumberSee == null) {
        break missingId;
      }

      id = R.id.tv_own_all_number_text;
      TextView tvOwnAllNumberText = ViewBindings.findChildViewById(rootView, id);
      if (tvOwnAllNumberText == null) {
        break missingId;
      }

      id = R.id.tv_primary_number_top;
      TextView tvPrimaryNumberTop = ViewBindings.findChildViewById(rootView, id);
      if (tvPrimaryNumberTop == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after all seventeen
      // children were found.
      return new ActivityPrivatePhoneMgrItemForNumbersBinding((LinearLayout) rootView,
          itemCountryIcon, itemDate, itemIconLayout, itemName, itemPhoneNum, itemRightDate,
          itemRightExpired, itemRightExpiredLayout, itemRightLayout, itemTvPremium, ivArrowSeeAll,
          llContainerNumbers, morePrivatePhoneExpiringAlert, rlOwnNumberContainer,
          tvOwnAllNumberSee, tvOwnAllNumberText, tvPrimaryNumberTop);
    }
    // For example, if tv_own_all_number_see is absent, the first fourteen checks pass, and the
    // message ends with the resource name of tv_own_all_number_see.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
