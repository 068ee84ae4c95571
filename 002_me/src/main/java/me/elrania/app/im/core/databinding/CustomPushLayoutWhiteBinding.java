package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_push_layout_white.xml</code> resource.
 */
public final class CustomPushLayoutWhiteBinding implements ViewBinding {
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
   * This has the same fields as CustomPushLayoutBinding, for custom_push_layout_white.xml. The
   * classes are unrelated types, so each needs its own handling code.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

}
