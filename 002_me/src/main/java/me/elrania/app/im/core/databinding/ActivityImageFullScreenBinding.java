package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding holding a single ImageView. getRoot returns its RelativeLayout root.
 */
public final class ActivityImageFullScreenBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivImage;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
