/*
 * Holds the fifteen children of activity_webview_common_event under a RelativeLayout root, among
 * them a BridgeWebView and a NativeAdBannerView. Both of those are looked up and cast like the
 * plain widgets. inflate creates the tree and defers to bind, which resolves the ids in
 * alphabetical order and throws a NullPointerException naming the first missing one. No nested
 * binding is built, so each field points straight at a view in the tree.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.jsbridge.BridgeWebView;

import me.elrania.app.im.ad.banner.NativeAdBannerView;
import me.elrania.app.im.core.R;

public final class ActivityWebviewCommonEventBinding implements ViewBinding {
  /**
   * bind's argument, cast to RelativeLayout.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public LinearLayout adBannerContainer;

  /**
   * Typed as NativeAdBannerView; the view under ad_native_pop_view must be that class or a
   * subclass, or bind fails with ClassCastException.
   */
  @NonNull
  public NativeAdBannerView adNativePopView;

  /**
   * Typed as BridgeWebView, so callers get that class's API without casting; a plain WebView under
   * bridge_webview would fail the lookup's assignment.
   */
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

  /**
   * A plain View, so the lookup accepts any class under view_divide.
   */
  @NonNull
  public View viewDivide;

  @NonNull
  public TextView webviewTitle;

  @NonNull
  public RelativeLayout webviewTopLayout;

  /**
   * Sixteen arguments in field order; bind is the only caller.
   */
  private ActivityWebviewCommonEventBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout adBannerContainer, @NonNull NativeAdBannerView adNativePopView,
      @NonNull BridgeWebView bridgeWebview, @NonNull FrameLayout flBack,
      @NonNull FrameLayout flErrorViewContainer, @NonNull FrameLayout flNavRight,
      @NonNull ImageView ivNavBack, @NonNull ImageView ivNavRight,
      @NonNull LinearLayout llAdBannerView, @NonNull RelativeLayout rlAdNativePopContainer,
      @NonNull RelativeLayout rlWebviewContainer, @NonNull TextView tvNavRight,
      @NonNull View viewDivide, @NonNull TextView webviewTitle,
      @NonNull RelativeLayout webviewTopLayout) {
    this.rootView = rootView;
    this.adBannerContainer = adBannerContainer;
    this.adNativePopView = adNativePopView;
    this.bridgeWebview = bridgeWebview;
    this.flBack = flBack;
    this.flErrorViewContainer = flErrorViewContainer;
    this.flNavRight = flNavRight;
    this.ivNavBack = ivNavBack;
    this.ivNavRight = ivNavRight;
    this.llAdBannerView = llAdBannerView;
    this.rlAdNativePopContainer = rlAdNativePopContainer;
    this.rlWebviewContainer = rlWebviewContainer;
    this.tvNavRight = tvNavRight;
    this.viewDivide = viewDivide;
    this.webviewTitle = webviewTitle;
    this.webviewTopLayout = webviewTopLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewCommonEventBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is not attached and its layout_ attributes are ignored.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewCommonEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Params are built for parent while attachToRoot stays false; addView then attaches only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_common_event, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewCommonEventBinding bind(@NonNull View rootView) {
    // Java's definite-assignment rule is met because every break follows an assignment here, so
    // the throw path always has the id of the failed lookup.
    int id;
    missingId: {
      id = R.id.ad_banner_container;
      LinearLayout adBannerContainer = ViewBindings.findChildViewById(rootView, id);
      if (adBannerContainer == null) {
        break missingId;
      }

      id = R.id.ad_native_pop_view;
      // Custom view classes are found the same way as framework widgets; only the assignment's
      // type differs.
      NativeAdBannerView adNativePopView = ViewBindings.findChildViewById(rootView, id);
      if (adNativePopView == null) {
        break missingId;
      }

      id = R.id.bridge_webview;
      BridgeWebView bridgeWebview = ViewBindings.findChildViewById(rootView, id);
      if (bridgeWebview == null) {
        break missingId;
      }

      id = R.id.fl_back;
      FrameLayout flBack = ViewBindings.findChildViewById(rootView, id);
      if (flBack == null) {
        break missingId;
      }

      id = R.id.fl_error_view_container;
      FrameLayout flErrorViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (flErrorViewContainer == null) {
        break missingId;
      }

      // The right-hand pieces are three separate lookups: a FrameLayout under fl_nav_right, an
      // ImageView under iv_nav_right and a TextView under tv_nav_right.
      id = R.id.fl_nav_right;
      FrameLayout flNavRight = ViewBindings.findChildViewById(rootView, id);
      if (flNavRight == null) {
        break missingId;
      }

      id = R.id.iv_nav_back;
      ImageView ivNavBack = ViewBindings.findChildViewById(rootView, id);
      if (ivNavBack == null) {
        break missingId;
      }

      id = R.id.iv_nav_right;
      ImageView ivNavRight = ViewBindings.findChildViewById(rootView, id);
      if (ivNavRight == null) {
        break missingId;
      }

      // ll_ad_banner_view and ad_banner_container are two separate LinearLayouts; both must exist.
      id = R.id.ll_ad_banner_view;
      LinearLayout llAdBannerView = ViewBindings.findChildViewById(rootView, id);
      if (llAdBannerView == null) {
        break missingId;
      }

      id = R.id.rl_ad_native_pop_container;
      RelativeLayout rlAdNativePopContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlAdNativePopContainer == null) {
        break missingId;
      }

      id = R.id.rl_webview_container;
      RelativeLayout rlWebviewContainer = ViewBindings.findChildViewById(rootView, id);
      if (rlWebviewContainer == null) {
        break missingId;
      }

      id = R.id.tv_nav_right;
      TextView tvNavRight = ViewBindings.findChildViewById(rootView, id);
      if (tvNavRight == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      id = R.id.webview_title;
      TextView webviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (webviewTitle == null) {
        break missingId;
      }

      id = R.id.webview_top_layout;
      RelativeLayout webviewTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewTopLayout == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed; the root must be a RelativeLayout for this
      // cast.
      return new ActivityWebviewCommonEventBinding((RelativeLayout) rootView, adBannerContainer,
          adNativePopView, bridgeWebview, flBack, flErrorViewContainer, flNavRight, ivNavBack,
          ivNavRight, llAdBannerView, rlAdNativePopContainer, rlWebviewContainer, tvNavRight,
          viewDivide, webviewTitle, webviewTopLayout);
    }
    // Example: if fl_error_view_container is missing, the four lookups before it pass and the
    // message names it; the ten later ids are not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
