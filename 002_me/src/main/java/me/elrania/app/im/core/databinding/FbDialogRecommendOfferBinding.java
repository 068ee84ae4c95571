package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;
import com.zhy.android.percent.support.PercentRelativeLayout;

/**
 * The root is a PercentRelativeLayout, not a NativeAdLayout; the ad layout is the nested
 * nativeAdContainer field.
 */
public final class FbDialogRecommendOfferBinding implements ViewBinding {
  @NonNull
  private PercentRelativeLayout rootView;

  /**
   * adChoiceView and layoutAdChoice are two separate RelativeLayout fields.
   */
  @NonNull
  public RelativeLayout adChoiceView;

  /**
   * A MediaView from com.facebook.ads, not an ImageView.
   */
  @NonNull
  public MediaView adIconOffer;

  @NonNull
  public Button ivCallToAction;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public RelativeLayout layoutAdChoice;

  /**
   * llAdBody and llTop are RelativeLayout despite the ll prefix.
   */
  @NonNull
  public RelativeLayout llAdBody;

  @NonNull
  public LinearLayout llBottom;

  @NonNull
  public LinearLayout llMiddle;

  @NonNull
  public RelativeLayout llTop;

  @NonNull
  public MediaView mvContent;

  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public TextView tvDialogTitle;

  @NonNull
  public TextView tvMiddleTipsBottom;

  @NonNull
  public TextView tvOfferDesc;

  @NonNull
  public TextView tvOfferName;

  @NonNull
  public TextView tvTipOfferValue;

  @NonNull
  public TextView tvTipYouCanDelete;

  @Override
  @NonNull
  public PercentRelativeLayout getRoot() {
    return rootView;
  }
}
