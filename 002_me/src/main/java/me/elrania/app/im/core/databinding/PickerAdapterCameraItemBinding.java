/*
 * Binds the picker_adapter_camera_item layout, whose RelativeLayout root is itself the camera
 * view, so bind performs no child lookups and only checks and casts the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PickerAdapterCameraItemBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Refers to the same object as rootView, because bind uses the root itself as the camera view.
   */
  @NonNull
  public RelativeLayout camera;

  private PickerAdapterCameraItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout camera) {
    this.rootView = rootView;
    this.camera = camera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerAdapterCameraItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerAdapterCameraItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.picker_adapter_camera_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerAdapterCameraItemBinding bind(@NonNull View rootView) {
    // With no child lookups, nothing else would reject a null root, so it is checked explicitly.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout throws ClassCastException here, before construction.
    RelativeLayout camera = (RelativeLayout) rootView;

    return new PickerAdapterCameraItemBinding((RelativeLayout) rootView, camera);
  }
}
