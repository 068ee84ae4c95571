/*
 * Collects the seven children of activity_webview under a RelativeLayout root. They are three
 * FrameLayouts, a plain View, a ProgressBar, a TextView and a RelativeLayout under
 * webview_top_layout. No WebView is bound here, and webview_webview is typed FrameLayout. Both
 * inflate methods end in bind, which resolves the ids in order and throws a NullPointerException
 * naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityWebviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  /**
   * Typed as plain View, so any view class under view_divide satisfies the lookup.
   */
  @NonNull
  public View viewDivide;

  @NonNull
  public ProgressBar webviewProgressBar;

  @NonNull
  public TextView webviewTitle;

  @NonNull
  public RelativeLayout webviewTopLayout;

  /**
   * A FrameLayout, not a WebView; code using this binding gets only a container reference.
   */
  @NonNull
  public FrameLayout webviewWebview;

  /**
   * Only bind calls this, passing the root first and the children in field order.
   */
  private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull FrameLayout flClose,
      @NonNull FrameLayout flMore, @NonNull View viewDivide,
      @NonNull ProgressBar webviewProgressBar, @NonNull TextView webviewTitle,
      @NonNull RelativeLayout webviewTopLayout, @NonNull FrameLayout webviewWebview) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.flMore = flMore;
    this.viewDivide = viewDivide;
    this.webviewProgressBar = webviewProgressBar;
    this.webviewTitle = webviewTitle;
    this.webviewTopLayout = webviewTopLayout;
    this.webviewWebview = webviewWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false plus the explicit addView keeps the two steps separate: params come from
    // parent, and attaching happens only on request with a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewBinding bind(@NonNull View rootView) {
    int id;
    // On a break, id holds the id that was not found; if rootView is not a ViewGroup, the first
    // lookup already fails.
    missingId: {
      id = R.id.fl_close;
      FrameLayout flClose = ViewBindings.findChildViewById(rootView, id);
      if (flClose == null) {
        break missingId;
      }

      id = R.id.fl_more;
      FrameLayout flMore = ViewBindings.findChildViewById(rootView, id);
      if (flMore == null) {
        break missingId;
      }

      id = R.id.view_divide;
      View viewDivide = ViewBindings.findChildViewById(rootView, id);
      if (viewDivide == null) {
        break missingId;
      }

      // The id webview_progressBar uses mixed case; ActivityWebFullscreenBinding and others look
      // up the same name in their own layouts.
      id = R.id.webview_progressBar;
      ProgressBar webviewProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (webviewProgressBar == null) {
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

      id = R.id.webview_webview;
      FrameLayout webviewWebview = ViewBindings.findChildViewById(rootView, id);
      if (webviewWebview == null) {
        break missingId;
      }

      // The root cast happens only after every lookup has succeeded.
      return new ActivityWebviewBinding((RelativeLayout) rootView, flClose, flMore, viewDivide,
          webviewProgressBar, webviewTitle, webviewTopLayout, webviewWebview);
    }
    // Example: if fl_more is missing, fl_close has passed, id is R.id.fl_more, and the message
    // names fl_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
