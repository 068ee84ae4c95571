package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ad.AdBannerView;

/**
 * Typed views for the offer and video entries. Each entry has a container, an image, an image
 * caption and a label.
 */
public final class ActivityEarnFreeCreditsEarnFreeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public AdBannerView adBanner;

  @NonNull
  public TextView getCreditsHasVideoTv;

  @NonNull
  public LinearLayout getCreditsOffer;

  @NonNull
  public ImageView getCreditsOfferImg;

  @NonNull
  public TextView getCreditsOfferImgTxt;

  @NonNull
  public TextView getCreditsOfferTv;

  @NonNull
  public LinearLayout getCreditsVideo;

  @NonNull
  public ImageView getCreditsVideoImg;

  @NonNull
  public TextView getCreditsVideoImgTxt;

  @NonNull
  public TextView getCreditsVideoTv;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the LinearLayout root, which is distinct from the getCreditsOffer and
    // getCreditsVideo containers.
    return rootView;
  }
}
