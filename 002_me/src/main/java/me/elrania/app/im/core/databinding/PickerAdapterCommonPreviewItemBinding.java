package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.CustomJZVideoPlayerStandard;

import uk.co.senab.photoview.PhotoView;

/**
 * Preview page views: a PhotoView for images, a CustomJZVideoPlayerStandard for video and a
 * loading ProgressBar, inside flContainer.
 */
public final class PickerAdapterCommonPreviewItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public FrameLayout flContainer;

  @NonNull
  public ProgressBar progressLoading;

  @NonNull
  public PhotoView viewPhoto;

  @NonNull
  public CustomJZVideoPlayerStandard viewVideo;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
