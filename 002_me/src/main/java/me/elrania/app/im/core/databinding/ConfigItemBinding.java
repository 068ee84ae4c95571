package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * One row: tvConfigKey and tvConfigValue plus the ivConfigArray image, under a RelativeLayout
 * root.
 */
public final class ConfigItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivConfigArray;

  @NonNull
  public TextView tvConfigKey;

  @NonNull
  public TextView tvConfigValue;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
