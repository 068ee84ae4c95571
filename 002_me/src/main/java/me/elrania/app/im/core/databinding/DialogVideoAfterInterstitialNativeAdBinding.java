package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The root is a PercentLinearLayout from the percent support library, so getRoot returns that type
 * rather than a plain LinearLayout.
 */
public final class DialogVideoAfterInterstitialNativeAdBinding implements ViewBinding {
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView ivCoin;

  @NonNull
  public LinearLayout llWinCredits;

  @NonNull
  public LinearLayout tapContainer;

  @NonNull
  public TextView tvTip;

  @NonNull
  public TextView tvWinCredits;

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }
}
