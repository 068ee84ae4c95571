package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * View binding for the ad reward dialog. It has two NativeAdBannerView slots plus the
 * ConstraintLayout views for the watch-video and earn-credits actions.
 */
public final class NewAdRewardDialogBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ConstraintLayout btnWatchVideo;

  @NonNull
  public ConstraintLayout earnCreditsView;

  @NonNull
  public ImageView imgAd;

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

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
