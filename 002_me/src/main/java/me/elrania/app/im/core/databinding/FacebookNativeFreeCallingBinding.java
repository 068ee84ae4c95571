package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

/**
 * Same field names and types as FacebookNativeSpecialBannerItemBinding; neither has adTag.
 */
public final class FacebookNativeFreeCallingBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public Button ivCallToAction;

  @NonNull
  public MediaView ivIcon;

  @NonNull
  public RelativeLayout layoutAdChoice;

  @NonNull
  public MediaView mvContent;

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
