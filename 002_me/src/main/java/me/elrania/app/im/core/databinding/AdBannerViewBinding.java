package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.InterceptTouchEventFrameLayout;

/**
 * Banner ad holder: fragmentContainer is typed as InterceptTouchEventFrameLayout, and the
 * ibAdClose ImageButton is separate from the flRemoveAd FrameLayout.
 */
public final class AdBannerViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public View adBannerTop;

  @NonNull
  public FrameLayout flRemoveAd;

  @NonNull
  public InterceptTouchEventFrameLayout fragmentContainer;

  @NonNull
  public ImageButton ibAdClose;

  @NonNull
  public LinearLayout llContainerBanner;

  @NonNull
  public TextView tvTest;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
