package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a RelativeLayout root and its child views. linBack is a nested binding, not a View, and
 * webviewTopLayout is a separate RelativeLayout from the one getRoot returns.
 */
public final class ActivityAdOfferWebviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar commonWebviewProgress;

  @NonNull
  public ImageView imv;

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

  @NonNull
  public WebView webviewAdOffer;

  @NonNull
  public RelativeLayout webviewTopLayout;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
