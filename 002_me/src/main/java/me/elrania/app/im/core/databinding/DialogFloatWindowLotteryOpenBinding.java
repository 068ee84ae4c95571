package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.zhy.android.percent.support.PercentLinearLayout;

/**
 * The root and llContainer are PercentLinearLayout from com.zhy.android.percent.support, so
 * getRoot returns that type rather than a platform layout.
 */
public final class DialogFloatWindowLotteryOpenBinding implements ViewBinding {
  @NonNull
  private PercentLinearLayout rootView;

  @NonNull
  public ImageView imageView3;

  @NonNull
  public ImageView ivCloseDialog;

  @NonNull
  public PercentLinearLayout llContainer;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public TextView tvAlreadyOpen;

  @NonNull
  public TextView tvOpenApp;

  @NonNull
  public TextView tvTipsTxt;

  @Override
  @NonNull
  public PercentLinearLayout getRoot() {
    return rootView;
  }
}
