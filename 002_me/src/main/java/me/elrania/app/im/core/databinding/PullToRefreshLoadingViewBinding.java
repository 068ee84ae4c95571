/*
 * Binds the pull_to_refresh_loading_view layout, a LinearLayout root holding an ImageView, a
 * ProgressBar, two TextViews and a LinearLayout refreshLoadingBottom. The inflate overloads
 * inflate the layout and pass its root to bind. bind looks the five ids up in a fixed order and
 * throws naming the first one absent; otherwise it returns an instance holding all five.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

  private PullToRefreshLoadingViewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView pullToRefreshImage, @NonNull ProgressBar pullToRefreshProgress,
      @NonNull TextView pullToRefreshText, @NonNull TextView refreshDate,
      @NonNull LinearLayout refreshLoadingBottom) {
    this.rootView = rootView;
    this.pullToRefreshImage = pullToRefreshImage;
    this.pullToRefreshProgress = pullToRefreshProgress;
    this.pullToRefreshText = pullToRefreshText;
    this.refreshDate = refreshDate;
    this.refreshLoadingBottom = refreshLoadingBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PullToRefreshLoadingViewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root is returned detached, without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PullToRefreshLoadingViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below rather than by the inflater, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pull_to_refresh_loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PullToRefreshLoadingViewBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the missing view. With both refresh_date and refresh_loading_bottom
    // absent, the message names refresh_date, which is checked first.
    missingId: {
      id = R.id.pull_to_refresh_image;
      ImageView pullToRefreshImage = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshImage == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_progress;
      // Cast to ProgressBar on assignment, so a view of another type under this id throws
      // ClassCastException.
      ProgressBar pullToRefreshProgress = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshProgress == null) {
        break missingId;
      }

      id = R.id.pull_to_refresh_text;
      TextView pullToRefreshText = ViewBindings.findChildViewById(rootView, id);
      if (pullToRefreshText == null) {
        break missingId;
      }

      id = R.id.refresh_date;
      TextView refreshDate = ViewBindings.findChildViewById(rootView, id);
      if (refreshDate == null) {
        break missingId;
      }

      id = R.id.refresh_loading_bottom;
      LinearLayout refreshLoadingBottom = ViewBindings.findChildViewById(rootView, id);
      if (refreshLoadingBottom == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new PullToRefreshLoadingViewBinding((LinearLayout) rootView, pullToRefreshImage,
          pullToRefreshProgress, pullToRefreshText, refreshDate, refreshLoadingBottom);
    }
    // getResourceName gives the id's full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
