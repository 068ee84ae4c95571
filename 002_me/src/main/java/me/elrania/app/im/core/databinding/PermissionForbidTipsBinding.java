package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for the permission-forbidden tips layout: a LinearLayout root holding one TextView.
 */
public final class PermissionForbidTipsBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView idContactOpenpermission;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
