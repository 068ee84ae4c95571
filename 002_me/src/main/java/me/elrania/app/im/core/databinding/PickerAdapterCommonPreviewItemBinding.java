/*
 * Binds the picker_adapter_common_preview_item layout, a FrameLayout root, to an inner
 * FrameLayout, a ProgressBar, a PhotoView and a CustomJZVideoPlayerStandard. inflate inflates the
 * layout and defers to bind. bind requires all four children, looks them up in that order, and
 * throws naming the first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzy.imagepicker.view.CustomJZVideoPlayerStandard;

import uk.co.senab.photoview.PhotoView;

import me.elrania.app.im.core.R;

public final class PickerAdapterCommonPreviewItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public FrameLayout flContainer;

  @NonNull
  public ProgressBar progressLoading;

  /**
   * Typed as PhotoView from the uk.co.senab.photoview library, so the view under view_photo must
   * be that class.
   */
  @NonNull
  public PhotoView viewPhoto;

  /**
   * Both the photo view and the video view are required, so bind fails if the layout lacks either
   * one.
   */
  @NonNull
  public CustomJZVideoPlayerStandard viewVideo;

  private PickerAdapterCommonPreviewItemBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flContainer, @NonNull ProgressBar progressLoading,
      @NonNull PhotoView viewPhoto, @NonNull CustomJZVideoPlayerStandard viewVideo) {
    this.rootView = rootView;
    this.flContainer = flContainer;
    this.progressLoading = progressLoading;
    this.viewPhoto = viewPhoto;
    this.viewVideo = viewVideo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerAdapterCommonPreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerAdapterCommonPreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.picker_adapter_common_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerAdapterCommonPreviewItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_container;
      FrameLayout flContainer = ViewBindings.findChildViewById(rootView, id);
      if (flContainer == null) {
        break missingId;
      }

      id = R.id.progress_loading;
      ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressLoading == null) {
        break missingId;
      }

      // id is updated before each lookup, keeping it in step with the view that a break would
      // report.
      id = R.id.view_photo;
      PhotoView viewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (viewPhoto == null) {
        break missingId;
      }

      id = R.id.view_video;
      CustomJZVideoPlayerStandard viewVideo = ViewBindings.findChildViewById(rootView, id);
      if (viewVideo == null) {
        break missingId;
      }

      // Reached only with all four children found; the cast requires a FrameLayout root.
      return new PickerAdapterCommonPreviewItemBinding((FrameLayout) rootView, flContainer,
          progressLoading, viewPhoto, viewVideo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
