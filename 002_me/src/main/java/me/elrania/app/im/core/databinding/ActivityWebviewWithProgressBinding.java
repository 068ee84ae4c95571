package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Web screen with progress: webviewWebview is a FrameLayout container and webviewTopDone a
 * LinearLayout, not a button.
 */
public final class ActivityWebviewWithProgressBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar webviewProgressBar;

  @NonNull
  public TextView webviewTitle;

  @NonNull
  public LinearLayout webviewTopDone;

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
