/*
 * Wraps the camera_topbar_navigation_back layout, whose LinearLayout root is itself exposed as
 * gvTransferBindBack, so bind does no child lookup.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class CameraTopbarNavigationBackBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The same object as rootView; children of this LinearLayout are not bound.
   */
  @NonNull
  public LinearLayout gvTransferBindBack;

  private CameraTopbarNavigationBackBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout gvTransferBindBack) {
    this.rootView = rootView;
    this.gvTransferBindBack = gvTransferBindBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CameraTopbarNavigationBackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CameraTopbarNavigationBackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the returned root is unattached and must be added by the caller.
    View root = inflater.inflate(R.layout.camera_topbar_navigation_back, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CameraTopbarNavigationBackBinding bind(@NonNull View rootView) {
    // Casting null succeeds in Java, so this check is what rejects a null root with
    // NullPointerException("rootView").
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a LinearLayout fails with ClassCastException here rather than with a
    // missing-id message.
    LinearLayout gvTransferBindBack = (LinearLayout) rootView;

    return new CameraTopbarNavigationBackBinding((LinearLayout) rootView, gvTransferBindBack);
  }
}
