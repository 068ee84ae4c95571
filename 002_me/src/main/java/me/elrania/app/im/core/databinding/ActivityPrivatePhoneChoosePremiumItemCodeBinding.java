/*
 * Binds the activity_private_phone_choose_premium_item_code layout: four typed views and one
 * untyped View under a LinearLayout root, all required. Callers either inflate the layout through
 * one of the inflate overloads or wrap an existing root with bind. bind throws
 * NullPointerException naming the first absent id.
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

public final class ActivityPrivatePhoneChoosePremiumItemCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llItemView;

  @NonNull
  public final TextView itemNum;

  @NonNull
  public final ImageView itemRightImg;

  @NonNull
  public final RelativeLayout rlItemRightImg;

  /**
   * Kept as plain View, so only View members such as visibility are available on it.
   */
  @NonNull
  public final View itemTopMidDivider;

  private ActivityPrivatePhoneChoosePremiumItemCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llItemView, @NonNull TextView itemNum, @NonNull ImageView itemRightImg,
      @NonNull RelativeLayout rlItemRightImg, @NonNull View itemTopMidDivider) {
    this.rootView = rootView;
    this.llItemView = llItemView;
    this.itemNum = itemNum;
    this.itemRightImg = itemRightImg;
    this.rlItemRightImg = rlItemRightImg;
    this.itemTopMidDivider = itemTopMidDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumItemCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false), which leaves the root without parent-derived
    // LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumItemCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by LayoutInflater. The manual addView below attaches instead, and it needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_private_phone_choose_premium_item_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivatePhoneChoosePremiumItemCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks start with ll_item_view and go on in the same order as the fields, so that order
      // decides which id is reported when more than one is missing.
      id = R.id.ll_item_view;
      LinearLayout llItemView = ViewBindings.findChildViewById(rootView, id);
      if (llItemView == null) {
        break missingId;
      }

      id = R.id.item_num;
      TextView itemNum = ViewBindings.findChildViewById(rootView, id);
      if (itemNum == null) {
        break missingId;
      }

      id = R.id.item_right_img;
      ImageView itemRightImg = ViewBindings.findChildViewById(rootView, id);
      if (itemRightImg == null) {
        break missingId;
      }

      id = R.id.rl_item_right_img;
      RelativeLayout rlItemRightImg = ViewBindings.findChildViewById(rootView, id);
      if (rlItemRightImg == null) {
        break missingId;
      }

      id = R.id.item_top_mid_divider;
      // A plain View lookup, so any view class carrying this id passes the check.
      View itemTopMidDivider = ViewBindings.findChildViewById(rootView, id);
      if (itemTopMidDivider == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root; all five children have been found by this point.
      return new ActivityPrivatePhoneChoosePremiumItemCodeBinding((LinearLayout) rootView,
          llItemView, itemNum, itemRightImg, rlItemRightImg, itemTopMidDivider);
    }
    // id still names the lookup that failed, and getResourceName turns it into the readable name
    // used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
