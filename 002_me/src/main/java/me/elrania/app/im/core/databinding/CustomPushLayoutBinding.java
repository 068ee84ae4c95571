package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_push_layout.xml</code> resource.
 */
public final class CustomPushLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public TextView tvCustomPushContent;

  @NonNull
  public ImageView ivCustomPush;

  @NonNull
  public RelativeLayout rlCustomPushAction;

  @NonNull
  public TextView tvPushAction;

  @NonNull
  public RelativeLayout rlPushIcon;

  /**
   * Field names match CustomPushLayoutWhiteBinding, but the two classes share no type, so code for
   * one cannot take the other.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
