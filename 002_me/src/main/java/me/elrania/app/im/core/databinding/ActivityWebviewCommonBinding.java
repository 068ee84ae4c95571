/*
 * Binds the eight children of activity_webview_common under a RelativeLayout root, including both
 * a WebView under webview_content and a FrameLayout under webview_webview. inflate builds the tree
 * and calls bind, which resolves the ids in a fixed order. bind either returns the filled binding
 * or throws a NullPointerException naming the first id it could not find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityWebviewCommonBinding implements ViewBinding {
  /**
   * Taken from bind's argument; getRoot returns it typed as RelativeLayout.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout flClose;

  @NonNull
  public FrameLayout flMore;

  @NonNull
  public View viewDivide;

  /**
   * The WebView itself, distinct from webviewWebview, which is only a FrameLayout.
   */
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

  /**
   * Private; bind passes nine non-null arguments, root first.
   */
  private ActivityWebviewCommonBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flClose, @NonNull FrameLayout flMore, @NonNull View viewDivide,
      @NonNull WebView webviewContent, @NonNull ProgressBar webviewProgressBar,
      @NonNull TextView webviewTitle, @NonNull RelativeLayout webviewTopLayout,
      @NonNull FrameLayout webviewWebview) {
    this.rootView = rootView;
    this.flClose = flClose;
    this.flMore = flMore;
    this.viewDivide = viewDivide;
    this.webviewContent = webviewContent;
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
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach request, so the caller must place getRoot into a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent then decides whether addView
    // runs, and addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_common, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewCommonBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup that breaks out of this block meets the same throw below.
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

      id = R.id.webview_content;
      // A view under webview_content that is not a WebView fails this assignment with
      // ClassCastException rather than returning null.
      WebView webviewContent = ViewBindings.findChildViewById(rootView, id);
      if (webviewContent == null) {
        break missingId;
      }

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

      // A root of any class other than RelativeLayout fails this cast after all eight lookups.
      return new ActivityWebviewCommonBinding((RelativeLayout) rootView, flClose, flMore,
          viewDivide, webviewContent, webviewProgressBar, webviewTitle, webviewTopLayout,
          webviewWebview);
    }
    // Example: with webview_content missing, the three earlier lookups pass and the message names
    // webview_content; the four later ids are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
