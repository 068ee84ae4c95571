package me.elrania.app.im.core.databinding;

import android.webkit.WebView;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Web view page with an exit button, a progress bar and the progress bar's container layout, under
 * a RelativeLayout root.
 */
public final class ResearchWebviewBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout appWallWebviewLayout;

  @NonNull
  public ProgressBar progressLoading;

  @NonNull
  public Button researchExit;

  @NonNull
  public WebView researchWebview;

  @NonNull
  public RelativeLayout rlProgressBar;

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }
}
