package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.SuperCheckBox;

/**
 * Grid cell views: a thumbnail, a video play icon, a SuperCheckBox inside checkView, and a mask
 * View, all in a FrameLayout root.
 */
public final class PickerAdapterCommonImageListItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public SuperCheckBox cbCheck;

  @NonNull
  public FrameLayout checkView;

  @NonNull
  public ImageView ivThumb;

  @NonNull
  public ImageView ivVideoPlay;

  @NonNull
  public View mask;

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
}
