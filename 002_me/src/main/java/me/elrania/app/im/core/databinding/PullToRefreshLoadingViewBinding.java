package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Loading view binding. refreshLoadingBottom is a LinearLayout distinct from the root that getRoot
 * returns.
 */
public final class PullToRefreshLoadingViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView pullToRefreshImage;

  @NonNull
  public ProgressBar pullToRefreshProgress;

  @NonNull
  public TextView pullToRefreshText;

  @NonNull
  public TextView refreshDate;

  @NonNull
  public LinearLayout refreshLoadingBottom;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
