package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * Typed views for the favorite message detail layout. vBack is a nested binding, while topbar is a
 * plain RelativeLayout.
 */
public final class ActivityFavoriteMessageDetailBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public FrameLayout container;

  @NonNull
  public RecyclingImageView ivHead;

  @NonNull
  public LinearLayout layoutEdit;

  @NonNull
  public RelativeLayout topbar;

  @NonNull
  public TextView tvName;

  @NonNull
  public TextView tvTime;

  @NonNull
  public TopbarNavigationBackBinding vBack;

  @NonNull
  public View vDivider;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout root, which is not the same object as topbar.
    return rootView;
  }
}
