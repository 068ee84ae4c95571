package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fields include the ad views llAd, rlAdLayout and btnCloseAd, the loadClock and loadProgress
 * images, the close views and tvMessage; getRoot narrows the root to LinearLayout.
 */
public final class DialogLotteryLoadingBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView btnCloseAd;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llAd;

  @NonNull
  public LinearLayout llDefault;

  @NonNull
  public LinearLayout llDialogParent;

  @NonNull
  public ImageView loadClock;

  @NonNull
  public ImageView loadProgress;

  @NonNull
  public RelativeLayout rlAdLayout;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public RelativeLayout rlLoadingContent;

  @NonNull
  public TextView tvMessage;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
