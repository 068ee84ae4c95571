package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Besides the root, llItemView is a separate inner layout. Keep the two apart when changing
 * visibility or padding.
 */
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
   * Typed as a plain View, so only View methods such as setVisibility apply.
   */
  @NonNull
  public final View itemTopMidDivider;

  /**
   * Private. All five child views are stored unchecked.
   */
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

  /**
   * Returns the outer root, not llItemView.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
