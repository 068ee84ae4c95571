package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FacebookNativeLoadingBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public TextView adTag;

  @NonNull
  public Button ivCallToAction;

  @NonNull
  public MediaView ivIcon;

  @NonNull
  public RelativeLayout layoutAdChoice;

  /**
   * Takes the place of adview in FacebookNativeEndBinding; the other fields match it.
   */
  @NonNull
  public LinearLayout llAdContent;

  @NonNull
  public MediaView mvContent;

  @NonNull
  public NativeAdLayout nativeAdContainer;

  @NonNull
  public TextView nativeAdSponsoredLabel;

  @NonNull
  public RelativeLayout rlAdTag;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvSocial;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }
}
