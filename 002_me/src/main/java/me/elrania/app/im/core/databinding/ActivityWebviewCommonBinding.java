package me.elrania.app.im.core.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same top bar fields as ActivityWebviewBinding, but with a bound WebView (webviewContent) in
 * addition to the FrameLayout container webviewWebview.
 */
public final class ActivityWebviewCommonBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  @NonNull
  public View viewDivide;

  @NonNull
  public WebView webviewContent;

  @NonNull
  public ProgressBar webviewProgressBar;

  @NonNull
  public TextView webviewTitle;

  @NonNull
  public RelativeLayout webviewTopLayout;

  @NonNull
  public FrameLayout webviewWebview;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
