package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The WebView infoWv sits inside a LinearLayout root, not at the root itself.
 */
public final class WebalertBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public WebView infoWv;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
