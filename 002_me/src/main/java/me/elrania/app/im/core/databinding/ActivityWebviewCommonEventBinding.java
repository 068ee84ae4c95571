package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import me.elrania.app.im.ad.banner.NativeAdBannerView;

/**
 * Web screen built on a jsbridge BridgeWebView. adBannerContainer and llAdBannerView are separate
 * LinearLayouts, the native pop ad has both a NativeAdBannerView and its own RelativeLayout
 * container, and flErrorViewContainer is a separate FrameLayout.
 */
public final class ActivityWebviewCommonEventBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout adBannerContainer;

  @NonNull
  public NativeAdBannerView adNativePopView;

  @NonNull
  public BridgeWebView bridgeWebview;

  @NonNull
  public FrameLayout flBack;

  @NonNull
  public FrameLayout flErrorViewContainer;

  @NonNull
  public FrameLayout flNavRight;

  @NonNull
  public ImageView ivNavBack;

  @NonNull
  public ImageView ivNavRight;

  @NonNull
  public LinearLayout llAdBannerView;

  @NonNull
  public RelativeLayout rlAdNativePopContainer;

  @NonNull
  public RelativeLayout rlWebviewContainer;

  @NonNull
  public TextView tvNavRight;

  @NonNull
  public View viewDivide;

  @NonNull
  public TextView webviewTitle;

  @NonNull
  public RelativeLayout webviewTopLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
