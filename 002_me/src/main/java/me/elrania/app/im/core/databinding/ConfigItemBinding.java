/*
 * Binds the config_item layout: a RelativeLayout root holding an ImageView and two TextViews,
 * tvConfigKey and tvConfigValue. bind checks iv_config_array, tv_config_key and tv_config_value in
 * that order and throws a NullPointerException naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ConfigItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the incoming root to RelativeLayout after the three lookups
   * pass.
   */
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView ivConfigArray;

  @NonNull
  public TextView tvConfigKey;

  @NonNull
  public TextView tvConfigValue;

  /**
   * Private; reached only from bind with all three views already found.
   */
  private ConfigItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivConfigArray,
      @NonNull TextView tvConfigKey, @NonNull TextView tvConfigValue) {
    this.rootView = rootView;
    this.ivConfigArray = ivConfigArray;
    this.tvConfigKey = tvConfigKey;
    this.tvConfigValue = tvConfigValue;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConfigItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConfigItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; attachment, when asked for, is the addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.config_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConfigItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_config_array;
      // If iv_config_array is absent, the first break fires and neither TextView is searched.
      ImageView ivConfigArray = ViewBindings.findChildViewById(rootView, id);
      if (ivConfigArray == null) {
        break missingId;
      }

      id = R.id.tv_config_key;
      TextView tvConfigKey = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigKey == null) {
        break missingId;
      }

      id = R.id.tv_config_value;
      TextView tvConfigValue = ViewBindings.findChildViewById(rootView, id);
      if (tvConfigValue == null) {
        break missingId;
      }

      return new ConfigItemBinding((RelativeLayout) rootView, ivConfigArray, tvConfigKey,
          tvConfigValue);
    }
    // getResourceName gives the id's full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
