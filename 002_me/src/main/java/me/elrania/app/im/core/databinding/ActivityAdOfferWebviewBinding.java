/*
 * Gives typed access to the activity_ad_offer_webview views over a RelativeLayout root: a WebView,
 * a progress bar, an image, a back bar, several text views, and LinearLayout and RelativeLayout
 * containers. inflate delegates to bind. bind resolves the thirteen children in alphabetical ID
 * order, wrapping lin_back in its TopbarNavigationBackBinding as soon as it is found. A
 * NullPointerException naming the first absent ID is thrown if any lookup returns null. Otherwise
 * the private constructor receives the views in that same order.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityAdOfferWebviewBinding implements ViewBinding {
  /**
   * Root returned by getRoot. bind casts the passed view to RelativeLayout, so another root type
   * raises ClassCastException.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar commonWebviewProgress;

  @NonNull
  public ImageView imv;

  /**
   * Holds the included back bar's binding, not the bar's raw view.
   */
  @NonNull
  public TopbarNavigationBackBinding linBack;

  @NonNull
  public LinearLayout llTips;

  @NonNull
  public LinearLayout titleProgress;

  @NonNull
  public TextView tvDetail;

  @NonNull
  public TextView tvEarnTip;

  @NonNull
  public TextView tvHint;

  @NonNull
  public TextView tvOfferTitle;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public LinearLayout webViewOfferHelp;

  /**
   * Typed as the platform WebView, so the element under webview_ad_offer must be a WebView or a
   * subclass of it.
   */
  @NonNull
  public WebView webviewAdOffer;

  @NonNull
  public RelativeLayout webviewTopLayout;

  /**
   * Private. Instances come only from bind, after every lookup has returned a non-null view.
   */
  private ActivityAdOfferWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar commonWebviewProgress, @NonNull ImageView imv,
      @NonNull TopbarNavigationBackBinding linBack, @NonNull LinearLayout llTips,
      @NonNull LinearLayout titleProgress, @NonNull TextView tvDetail, @NonNull TextView tvEarnTip,
      @NonNull TextView tvHint, @NonNull TextView tvOfferTitle, @NonNull TextView tvTitle,
      @NonNull LinearLayout webViewOfferHelp, @NonNull WebView webviewAdOffer,
      @NonNull RelativeLayout webviewTopLayout) {
    this.rootView = rootView;
    this.commonWebviewProgress = commonWebviewProgress;
    this.imv = imv;
    this.linBack = linBack;
    this.llTips = llTips;
    this.titleProgress = titleProgress;
    this.tvDetail = tvDetail;
    this.tvEarnTip = tvEarnTip;
    this.tvHint = tvHint;
    this.tvOfferTitle = tvOfferTitle;
    this.tvTitle = tvTitle;
    this.webViewOfferHelp = webViewOfferHelp;
    this.webviewAdOffer = webviewAdOffer;
    this.webviewTopLayout = webviewTopLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdOfferWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no container-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdOfferWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag is not given to the inflater. Attaching happens below, which fails when
    // attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.activity_ad_offer_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdOfferWebviewBinding bind(@NonNull View rootView) {
    int id;
    // Each ID is assigned before its lookup, so after a break id names the first missing view. For
    // example, if imv is absent, the message names imv even when later views are also missing.
    missingId: {
      id = R.id.common_webview_progress;
      ProgressBar commonWebviewProgress = ViewBindings.findChildViewById(rootView, id);
      if (commonWebviewProgress == null) {
        break missingId;
      }

      id = R.id.imv;
      ImageView imv = ViewBindings.findChildViewById(rootView, id);
      if (imv == null) {
        break missingId;
      }

      id = R.id.lin_back;
      // Looked up as a plain View, because only its included binding is kept.
      View linBack = ViewBindings.findChildViewById(rootView, id);
      if (linBack == null) {
        break missingId;
      }
      // Built before the remaining ten lookups. If one of those fails, this binding is discarded
      // when the method throws.
      TopbarNavigationBackBinding binding_linBack = TopbarNavigationBackBinding.bind(linBack);

      id = R.id.ll_tips;
      LinearLayout llTips = ViewBindings.findChildViewById(rootView, id);
      if (llTips == null) {
        break missingId;
      }

      id = R.id.title_progress;
      LinearLayout titleProgress = ViewBindings.findChildViewById(rootView, id);
      if (titleProgress == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_earn_tip;
      TextView tvEarnTip = ViewBindings.findChildViewById(rootView, id);
      if (tvEarnTip == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_offer_title;
      TextView tvOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvOfferTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.web_view_offer_help;
      LinearLayout webViewOfferHelp = ViewBindings.findChildViewById(rootView, id);
      if (webViewOfferHelp == null) {
        break missingId;
      }

      id = R.id.webview_ad_offer;
      // The generic result is cast to WebView on assignment. A non-WebView element under this ID
      // throws ClassCastException rather than the missing-view exception.
      WebView webviewAdOffer = ViewBindings.findChildViewById(rootView, id);
      if (webviewAdOffer == null) {
        break missingId;
      }

      id = R.id.webview_top_layout;
      RelativeLayout webviewTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (webviewTopLayout == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, after every child lookup has succeeded.
      return new ActivityAdOfferWebviewBinding((RelativeLayout) rootView, commonWebviewProgress,
          imv, binding_linBack, llTips, titleProgress, tvDetail, tvEarnTip, tvHint, tvOfferTitle,
          tvTitle, webViewOfferHelp, webviewAdOffer, webviewTopLayout);
    }
    // Converts the int ID of the failing lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
