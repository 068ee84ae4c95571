package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * Reward dialog of the rotary table. It has two native ad banners, a watch-video button and an
 * earn-credits view, both of which are ConstraintLayouts rather than Buttons, and a give-up text.
 */
public final class RotaryRewardDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ConstraintLayout btnWatchVideo;

  @NonNull
  public ConstraintLayout earnCreditsView;

  @NonNull
  public ImageView imgCredits;

  @NonNull
  public ImageView imgVideo;

  @NonNull
  public NativeAdBannerView nativeAdBanner;

  @NonNull
  public NativeAdBannerView nativeAdBanner2;

  @NonNull
  public TextView textView7;

  @NonNull
  public TextView tvEarnCredits;

  @NonNull
  public TextView tvGiveUp;

  @NonNull
  public TextView tvWatchVideo;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
