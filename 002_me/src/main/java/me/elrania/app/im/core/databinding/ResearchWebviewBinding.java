/*
 * Wraps the research_webview layout under a RelativeLayout root: two RelativeLayouts, a
 * ProgressBar, a Button and a WebView. inflate builds the whole tree, WebView included, and passes
 * it to bind. bind looks the five ids up in alphabetical order of their names and throws a
 * NullPointerException naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ResearchWebviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout appWallWebviewLayout;

  @NonNull
  public ProgressBar progressLoading;

  @NonNull
  public Button researchExit;

  /**
   * Typed as android.webkit.WebView, so the view under research_webview must be that class or a
   * subclass.
   */
  @NonNull
  public WebView researchWebview;

  /**
   * A RelativeLayout below the root, distinct from the ProgressBar under progress_loading.
   */
  @NonNull
  public RelativeLayout rlProgressBar;

  private ResearchWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout appWallWebviewLayout, @NonNull ProgressBar progressLoading,
      @NonNull Button researchExit, @NonNull WebView researchWebview,
      @NonNull RelativeLayout rlProgressBar) {
    this.rootView = rootView;
    this.appWallWebviewLayout = appWallWebviewLayout;
    this.progressLoading = progressLoading;
    this.researchExit = researchExit;
    this.researchWebview = researchWebview;
    this.rlProgressBar = rlProgressBar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ResearchWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ResearchWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view comes back unattached whatever parent is; only the branch below can add it.
    View root = inflater.inflate(R.layout.research_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ResearchWebviewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This is the first lookup, so a tree missing every one of these views reports
      // id/app_wall_webview_layout.
      id = R.id.app_wall_webview_layout;
      RelativeLayout appWallWebviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (appWallWebviewLayout == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      id = R.id.research_exit;
      Button researchExit = ViewBindings.findChildViewById(rootView, id);
      if (researchExit == null) {
        break missingId;
      }

      id = R.id.research_webview;
      // The generic lookup casts at this assignment, so a non-WebView under research_webview
      // throws ClassCastException rather than reaching the null check.
      WebView researchWebview = ViewBindings.findChildViewById(rootView, id);
      if (researchWebview == null) {
        break missingId;
      }

      id = R.id.rl_progress_bar;
      RelativeLayout rlProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (rlProgressBar == null) {
        break missingId;
      }

      // Needs a RelativeLayout root for the cast and is reached only after all five lookups.
      return new ResearchWebviewBinding((RelativeLayout) rootView, appWallWebviewLayout,
          progressLoading, researchExit, researchWebview, rlProgressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the name getResourceName returned for the failed
    // id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
