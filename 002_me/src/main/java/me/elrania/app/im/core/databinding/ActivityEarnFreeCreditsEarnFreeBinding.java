/*
 * Binds the activity_earn_free_credits_earn_free layout, rooted in a LinearLayout, to an
 * AdBannerView, one more text view and two parallel groups of views. One group is for an offer
 * entry and one for a video entry, each with a container, image, image caption and label. inflate
 * builds the tree, and bind looks up all ten ids in order, returning a binding only when each is
 * present and otherwise throwing with the first missing id's resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ad.AdBannerView;

public final class ActivityEarnFreeCreditsEarnFreeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed as the app's own AdBannerView, so the view under ad_banner must be that class or a
   * subclass, or the lookup assignment throws ClassCastException.
   */
  @NonNull
  public AdBannerView adBanner;

  @NonNull
  public TextView getCreditsHasVideoTv;

  /**
   * The offer group (getCreditsOffer, its image, image text and label) and the video group below
   * use the same four-part pattern. Each field is looked up by its own id, so nothing here ties
   * one group's views together.
   */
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

  private ActivityEarnFreeCreditsEarnFreeBinding(@NonNull LinearLayout rootView,
      @NonNull AdBannerView adBanner, @NonNull TextView getCreditsHasVideoTv,
      @NonNull LinearLayout getCreditsOffer, @NonNull ImageView getCreditsOfferImg,
      @NonNull TextView getCreditsOfferImgTxt, @NonNull TextView getCreditsOfferTv,
      @NonNull LinearLayout getCreditsVideo, @NonNull ImageView getCreditsVideoImg,
      @NonNull TextView getCreditsVideoImgTxt, @NonNull TextView getCreditsVideoTv) {
    this.rootView = rootView;
    this.adBanner = adBanner;
    this.getCreditsHasVideoTv = getCreditsHasVideoTv;
    this.getCreditsOffer = getCreditsOffer;
    this.getCreditsOfferImg = getCreditsOfferImg;
    this.getCreditsOfferImgTxt = getCreditsOfferImgTxt;
    this.getCreditsOfferTv = getCreditsOfferTv;
    this.getCreditsVideo = getCreditsVideo;
    this.getCreditsVideoImg = getCreditsVideoImg;
    this.getCreditsVideoImgTxt = getCreditsVideoImgTxt;
    this.getCreditsVideoTv = getCreditsVideoTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEarnFreeCreditsEarnFreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent; attaching the returned root is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEarnFreeCreditsEarnFreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView below does, and it needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_earn_free_credits_earn_free, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEarnFreeCreditsEarnFreeBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out of this labeled block with id naming that view, which skips the
    // constructor and reaches the exception code.
    missingId: {
      // ad_banner is checked first, so a layout lacking both the banner and any text view is
      // reported as missing ad_banner.
      id = R.id.ad_banner;
      AdBannerView adBanner = ViewBindings.findChildViewById(rootView, id);
      if (adBanner == null) {
        break missingId;
      }

      id = R.id.get_credits_has_video_tv;
      TextView getCreditsHasVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsHasVideoTv == null) {
        break missingId;
      }

      id = R.id.get_credits_offer;
      LinearLayout getCreditsOffer = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOffer == null) {
        break missingId;
      }

      id = R.id.get_credits_offer_img;
      ImageView getCreditsOfferImg = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOfferImg == null) {
        break missingId;
      }

      id = R.id.get_credits_offer_img_txt;
      TextView getCreditsOfferImgTxt = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOfferImgTxt == null) {
        break missingId;
      }

      id = R.id.get_credits_offer_tv;
      TextView getCreditsOfferTv = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsOfferTv == null) {
        break missingId;
      }

      id = R.id.get_credits_video;
      LinearLayout getCreditsVideo = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsVideo == null) {
        break missingId;
      }

      id = R.id.get_credits_video_img;
      ImageView getCreditsVideoImg = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsVideoImg == null) {
        break missingId;
      }

      id = R.id.get_credits_video_img_txt;
      TextView getCreditsVideoImgTxt = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsVideoImgTxt == null) {
        break missingId;
      }

      id = R.id.get_credits_video_tv;
      TextView getCreditsVideoTv = ViewBindings.findChildViewById(rootView, id);
      if (getCreditsVideoTv == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout; all ten children are non-null at this point.
      return new ActivityEarnFreeCreditsEarnFreeBinding((LinearLayout) rootView, adBanner,
          getCreditsHasVideoTv, getCreditsOffer, getCreditsOfferImg, getCreditsOfferImgTxt,
          getCreditsOfferTv, getCreditsVideo, getCreditsVideoImg, getCreditsVideoImgTxt,
          getCreditsVideoTv);
    }
    // getResourceName converts the saved numeric id into its name for the message, for example one
    // ending in id/get_credits_video_tv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
