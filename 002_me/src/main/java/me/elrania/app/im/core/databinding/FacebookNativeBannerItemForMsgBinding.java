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

public final class FacebookNativeBannerItemForMsgBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public LinearLayout adInfoView;

  @NonNull
  public TextView adTag;

  @NonNull
  public Button ivCallToAction;

  /**
   * The only type difference from FacebookNativeBannerItemBinding: ivIcon is a plain ImageView
   * here rather than a MediaView.
   */
  @NonNull
  public ImageView ivIcon;

  @NonNull
  public RelativeLayout layoutAdChoice;

  @NonNull
  public MediaView mvContent;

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
