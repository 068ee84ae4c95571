package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.roundkornerlayout.RoundKornerLinearLayout;

/**
 * View binding whose root is a RoundKornerLinearLayout, so getRoot returns that type rather than a
 * plain LinearLayout. The progress views and both close images are separate fields.
 */
public final class NativeAdInterstialBinding implements ViewBinding {
  @NonNull
  private RoundKornerLinearLayout rootView;

  @NonNull
  public FrameLayout flProgressLayout;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout llInterstialContent;

  @NonNull
  public ProgressBar loadProgress;

  @NonNull
  public TextView loadTime;

  @NonNull
  public ImageView nativeAdClose;

  @NonNull
  public RelativeLayout rlWaitProgress;

  @NonNull
  @Override
  public RoundKornerLinearLayout getRoot() {
    return rootView;
  }
}
