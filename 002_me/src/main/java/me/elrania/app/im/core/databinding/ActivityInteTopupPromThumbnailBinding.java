package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityInteTopupPromThumbnailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach its views through that
   * object.
   */
  @NonNull
  public TopbarNavigationBackBinding promThumbnailBack;

  @NonNull
  public LinearLayout promThumbnailDetail;

  /**
   * The WebView is NonNull like the other fields, so no null check is needed before use.
   */
  @NonNull
  public WebView promThumbnailMoreInfo;

  @NonNull
  public AlwaysMarqueeTextView promThumbnailTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
