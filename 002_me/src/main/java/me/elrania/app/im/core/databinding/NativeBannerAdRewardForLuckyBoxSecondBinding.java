package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Second reward strip variant. The fields carry a 2 suffix because they follow that layout's view
 * IDs.
 */
public final class NativeBannerAdRewardForLuckyBoxSecondBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivArrow2;

  @NonNull
  public TextView tvBonus2;

  @NonNull
  public RelativeLayout viewBonus2;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
