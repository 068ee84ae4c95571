package me.elrania.app.im.core.databinding;

import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * List item whose RelativeLayout root wraps one inner RelativeLayout named camera.
 */
public final class PickerAdapterCameraItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public RelativeLayout camera;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
