package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Fullscreen web screen: a WebView with its own progress bar and a close ImageButton, rooted at a
 * RelativeLayout.
 */
public final class ActivityWebFullscreenBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageButton ibClose;

  @NonNull
  public WebView webview;

  @NonNull
  public ProgressBar webviewProgressBar;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
