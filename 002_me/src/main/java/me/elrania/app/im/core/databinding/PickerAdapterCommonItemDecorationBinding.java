package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Decoration row: a FrameLayout root holding one TextView, tvTime.
 */
public final class PickerAdapterCommonItemDecorationBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public TextView tvTime;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
