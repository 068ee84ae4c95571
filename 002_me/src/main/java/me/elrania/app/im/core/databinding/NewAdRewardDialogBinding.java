/*
 * Gives typed access to the new_ad_reward_dialog layout, a RelativeLayout root holding two
 * ConstraintLayouts, three image views, two NativeAdBannerView instances and four text views. The
 * inflate methods build the tree and call bind. bind resolves each id in turn and returns a
 * binding only when every view exists, throwing with the first missing id's name otherwise. The
 * two banner fields hold the custom view objects from the tree itself, so anything set on them
 * acts on those views.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class NewAdRewardDialogBinding implements ViewBinding {
  /**
   * Root returned by getRoot, set from the view passed to bind.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * Declared as ConstraintLayout, so if btn_watch_video is found with another view type, bind
   * throws ClassCastException rather than breaking.
   */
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

  /**
   * nativeAdBanner and nativeAdBanner2 come from separate ids and both are required; bind fails if
   * either is missing.
   */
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

  private NewAdRewardDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout btnWatchVideo, @NonNull ConstraintLayout earnCreditsView,
      @NonNull ImageView imgAd, @NonNull ImageView imgCredits, @NonNull ImageView imgVideo,
      @NonNull NativeAdBannerView nativeAdBanner, @NonNull NativeAdBannerView nativeAdBanner2,
      @NonNull TextView textView7, @NonNull TextView tvEarnCredits, @NonNull TextView tvGiveUp,
      @NonNull TextView tvWatchVideo) {
    this.rootView = rootView;
    this.btnWatchVideo = btnWatchVideo;
    this.earnCreditsView = earnCreditsView;
    this.imgAd = imgAd;
    this.imgCredits = imgCredits;
    this.imgVideo = imgVideo;
    this.nativeAdBanner = nativeAdBanner;
    this.nativeAdBanner2 = nativeAdBanner2;
    this.textView7 = textView7;
    this.tvEarnCredits = tvEarnCredits;
    this.tvGiveUp = tvGiveUp;
    this.tvWatchVideo = tvWatchVideo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewAdRewardDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewAdRewardDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the explicit add below needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.new_ad_reward_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewAdRewardDialogBinding bind(@NonNull View rootView) {
    int id;
    // Every step writes its id before searching, so a break leaves the missing one in id. If
    // native_ad_banner2 is absent, the buttons, images and first banner have already been found,
    // the exception names native_ad_banner2, and the four text views are never searched.
    missingId: {
      id = R.id.btn_watch_video;
      ConstraintLayout btnWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnWatchVideo == null) {
        break missingId;
      }

      id = R.id.earn_credits_view;
      ConstraintLayout earnCreditsView = ViewBindings.findChildViewById(rootView, id);
      if (earnCreditsView == null) {
        break missingId;
      }

      id = R.id.img_ad;
      ImageView imgAd = ViewBindings.findChildViewById(rootView, id);
      if (imgAd == null) {
        break missingId;
      }

      id = R.id.img_credits;
      ImageView imgCredits = ViewBindings.findChildViewById(rootView, id);
      if (imgCredits == null) {
        break missingId;
      }

      id = R.id.img_video;
      ImageView imgVideo = ViewBindings.findChildViewById(rootView, id);
      if (imgVideo == null) {
        break missingId;
      }

      id = R.id.native_ad_banner;
      NativeAdBannerView nativeAdBanner = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBanner == null) {
        break missingId;
      }

      id = R.id.native_ad_banner2;
      NativeAdBannerView nativeAdBanner2 = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdBanner2 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.tv_earn_credits;
      TextView tvEarnCredits = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnCredits == null) {
        break missingId;
      }

      id = R.id.tv_give_up;
      TextView tvGiveUp = ViewBindings.findChildViewById(rootView, id);
      if (tvGiveUp == null) {
        break missingId;
      }

      id = R.id.tv_watch_video;
      TextView tvWatchVideo = ViewBindings.findChildViewById(rootView, id);
      if (tvWatchVideo == null) {
        break missingId;
      }

      // Assumes a RelativeLayout top element; a different type throws ClassCastException.
      return new NewAdRewardDialogBinding((RelativeLayout) rootView, btnWatchVideo, earnCreditsView,
          imgAd, imgCredits, imgVideo, nativeAdBanner, nativeAdBanner2, textView7, tvEarnCredits,
          tvGiveUp, tvWatchVideo);
    }
    // Reached only through a break; getResourceName gives the readable id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
