/*
 * Binds activity_webview_with_progress to five children under a RelativeLayout root. They are a
 * ProgressBar, a TextView, a LinearLayout under webview_top_done, a RelativeLayout, and a
 * FrameLayout under webview_webview. inflate builds the tree and calls bind, which finds the ids
 * in order and throws a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityWebviewWithProgressBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ProgressBar webviewProgressBar;

  @NonNull
  public TextView webviewTitle;

  /**
   * webview_top_done is bound as a LinearLayout, so the layout must declare that class or a
   * subclass for it.
   */
  @NonNull
  public LinearLayout webviewTopDone;

  @NonNull
  public RelativeLayout webviewTopLayout;

  /**
   * Only a FrameLayout; no WebView reference is part of this binding.
   */
  @NonNull
  public FrameLayout webviewWebview;

  private ActivityWebviewWithProgressBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar webviewProgressBar, @NonNull TextView webviewTitle,
      @NonNull LinearLayout webviewTopDone, @NonNull RelativeLayout webviewTopLayout,
      @NonNull FrameLayout webviewWebview) {
    this.rootView = rootView;
    this.webviewProgressBar = webviewProgressBar;
    this.webviewTitle = webviewTitle;
    this.webviewTopDone = webviewTopDone;
    this.webviewTopLayout = webviewTopLayout;
    this.webviewWebview = webviewWebview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebviewWithProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and leaves attaching to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebviewWithProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true; the addView below does the attaching
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_webview_with_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebviewWithProgressBinding bind(@NonNull View rootView) {
    int id;
    // A break from any lookup skips the return and reaches the throw with id still set.
    missingId: {
      // The search covers rootView's descendants only, so rootView itself never satisfies
      // webview_progressBar.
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

      id = R.id.webview_top_done;
      LinearLayout webviewTopDone = ViewBindings.findChildViewById(rootView, id);
      if (webviewTopDone == null) {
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

      // Cast last: a root of any class other than RelativeLayout fails here.
      return new ActivityWebviewWithProgressBinding((RelativeLayout) rootView, webviewProgressBar,
          webviewTitle, webviewTopDone, webviewTopLayout, webviewWebview);
    }
    // Example: if webview_top_layout is missing, the three earlier lookups pass and the message
    // ends in id/webview_top_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
