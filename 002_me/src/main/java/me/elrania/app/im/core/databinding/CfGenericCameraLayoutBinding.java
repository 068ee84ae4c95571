/*
 * Gives typed access to the cf_generic_camera_layout layout: a RelativeLayout root holding an
 * AspectFrameLayout and a FrameLayout. Both inflate overloads end in bind, which resolves
 * preview_container and then user_container and throws a NullPointerException naming the first one
 * not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.florent37.camerafragment.internal.ui.view.AspectFrameLayout;

import me.elrania.app.im.core.R;

public final class CfGenericCameraLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  /**
   * Typed to the camerafragment library's AspectFrameLayout, so a different view class under
   * preview_container fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public AspectFrameLayout previewContainer;

  @NonNull
  public FrameLayout userContainer;

  private CfGenericCameraLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull AspectFrameLayout previewContainer, @NonNull FrameLayout userContainer) {
    this.rootView = rootView;
    this.previewContainer = previewContainer;
    this.userContainer = userContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CfGenericCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because addView is called on it;
   * otherwise parent only shapes the root's layout params.
   */
  @NonNull
  public static CfGenericCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cf_generic_camera_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CfGenericCameraLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // If preview_container is absent, id keeps this value for the error message and
      // user_container is never searched.
      id = R.id.preview_container;
      AspectFrameLayout previewContainer = ViewBindings.findChildViewById(rootView, id);
      if (previewContainer == null) {
        break missingId;
      }

      id = R.id.user_container;
      FrameLayout userContainer = ViewBindings.findChildViewById(rootView, id);
      if (userContainer == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both children are found.
      return new CfGenericCameraLayoutBinding((RelativeLayout) rootView, previewContainer,
          userContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
