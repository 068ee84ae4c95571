package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.florent37.camerafragment.internal.ui.view.AspectFrameLayout;

public final class CfGenericCameraLayoutBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public AspectFrameLayout previewContainer;

  @NonNull
  public FrameLayout userContainer;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
