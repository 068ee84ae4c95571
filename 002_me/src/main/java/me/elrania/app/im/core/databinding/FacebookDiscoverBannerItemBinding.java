package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FacebookDiscoverBannerItemBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public TextView adTag;

  @NonNull
  public TextView btnJump;

  @NonNull
  public RelativeLayout headLayout;

  /**
   * Both ivIcon and mvContent are MediaView from com.facebook.ads, not ImageView, despite the iv
   * prefix.
   */
  @NonNull
  public MediaView ivIcon;

  @NonNull
  public MediaView mvContent;

  /**
   * A separate field from rootView, though both are NativeAdLayout.
   */
  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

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
