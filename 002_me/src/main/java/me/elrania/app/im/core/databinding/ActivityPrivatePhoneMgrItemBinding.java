/*
 * Binds the activity_private_phone_mgr_item layout: thirteen required child views, a mix of
 * ImageViews, TextViews and LinearLayouts, under a LinearLayout root. Both inflate overloads
 * inflate the layout, attach it by hand if asked, and then call bind. bind checks every id in a
 * fixed order and builds the instance only after the last check passes. Otherwise it throws a
 * NullPointerException naming the first absent id. Most of these ids also appear in the
 * for_numbers item layout, but each binding searches only its own root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPrivatePhoneMgrItemBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout, and returned by getRoot.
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
   * Private; bind is the sole caller, and it has already checked all thirteen references for null.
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
   * Returns the stored root typed as LinearLayout, the same instance on every call.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): no parent LayoutParams and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that LayoutInflater returns the inflated root for bind; the parent
    // only shapes its LayoutParams.
    View root = inflater.inflate(R.layout.activity_private_phone_mgr_item, parent, false);
    // A true flag with a null parent throws NullPointerException; otherwise the root becomes the
    // parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneMgrItemBinding bind(@NonNull View rootView) {
    // Assigned before each lookup, so after a break it still identifies the view that was missing.
    int id;
    missingId: {
      // Checks begin with item_country_icon and end with item_tv_premium; the first failure skips
      // all later checks.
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

      id = R.id.item_phone_num_alert;
      ImageView itemPhoneNumAlert = ViewBindings.findChildViewById(rootView, id);
      if (itemPhoneNumAlert == null) {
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

      id = R.id.item_right_img;
      ImageView itemRightImg = ViewBindings.findChildViewById(rootView, id);
      if (itemRightImg == null) {
        break missingId;
      }

      id = R.id.item_right_layout;
      LinearLayout itemRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemRightLayout == null) {
        break missingId;
      }

      id = R.id.item_right_primary;
      TextView itemRightPrimary = ViewBindings.findChildViewById(rootView, id);
      if (itemRightPrimary == null) {
        break missingId;
      }

      id = R.id.item_tv_premium;
      TextView itemTvPremium = ViewBindings.findChildViewById(rootView, id);
      if (itemTvPremium == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a LinearLayout, even when all
      // thirteen children were found.
      return new ActivityPrivatePhoneMgrItemBinding((LinearLayout) rootView, itemCountryIcon,
          itemDate, itemIconLayout, itemName, itemPhoneNum, itemPhoneNumAlert, itemRightDate,
          itemRightExpired, itemRightExpiredLayout, itemRightImg, itemRightLayout, itemRightPrimary,
          itemTvPremium);
    }
    // For example, if item_right_primary is absent, the block breaks with id equal to
    // R.id.item_right_primary, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
