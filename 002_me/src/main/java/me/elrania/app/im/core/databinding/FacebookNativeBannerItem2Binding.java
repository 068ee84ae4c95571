package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FacebookNativeBannerItem2Binding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public LinearLayout adInfoView;

  @NonNull
  public TextView adTag;

  /**
   * A Button despite the iv prefix.
   */
  @NonNull
  public Button ivCallToAction;

  /**
   * A MediaView from com.facebook.ads, not an ImageView.
   */
  @NonNull
  public MediaView ivIcon;

  @NonNull
  public RelativeLayout layoutAdChoice;

  @NonNull
  public MediaView mvContent;

  /**
   * A separate field from rootView, though both are typed NativeAdLayout.
   */
  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public RelativeLayout rlJiangLiView;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }
}
