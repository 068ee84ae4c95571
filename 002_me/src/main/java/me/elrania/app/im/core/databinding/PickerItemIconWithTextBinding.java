package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for one picker item. getRoot narrows the ViewBinding return type to LinearLayout, so
 * callers need no cast.
 */
public final class PickerItemIconWithTextBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView ivIcon;

  @NonNull
  public TextView tvText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
