package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the reward strip of a native banner ad: bonus text, arrow icon and their
 * containers.
 */
public final class NativeBannerAdRewardBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivArrow;

  @NonNull
  public LinearLayout llBonusContainer;

  @NonNull
  public RelativeLayout rlRewardView;

  @NonNull
  public TextView tvBonus;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
