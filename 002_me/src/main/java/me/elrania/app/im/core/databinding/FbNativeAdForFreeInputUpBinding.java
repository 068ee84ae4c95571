package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAdLayout;

public final class FbNativeAdForFreeInputUpBinding implements ViewBinding {
  @NonNull
  private NativeAdLayout rootView;

  @NonNull
  public TextView adTag;

  /**
   * A Button despite the iv prefix; ivIcon below is a MediaView.
   */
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
  public RelativeLayout rlJiangLiView;

  @NonNull
  public TextView tvContent;

  @NonNull
  public TextView tvTitle;

  /**
   * Typed only as View, so widget-specific methods need a cast.
   */
  @NonNull
  public View view;

  @Override
  @NonNull
  public NativeAdLayout getRoot() {
    return rootView;
  }
}
