package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * webviewWebview is typed as a FrameLayout, not a WebView; this binding holds no WebView field,
 * only the container and the top bar views.
 */
public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  @NonNull
  public View viewDivide;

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
