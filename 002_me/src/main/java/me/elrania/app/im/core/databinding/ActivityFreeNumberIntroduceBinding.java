package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * Binding for one layout. rootView is private, so callers reach the RelativeLayout root only
 * through getRoot.
 */
public final class ActivityFreeNumberIntroduceBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public BGABanner banner;

  @NonNull
  public TextView tvNext;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
