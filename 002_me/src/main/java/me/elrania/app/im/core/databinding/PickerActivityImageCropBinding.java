package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.lzy.imagepicker.view.CropImageView;

/**
 * Binding for the crop screen: a LinearLayout root holding one CropImageView.
 */
public final class PickerActivityImageCropBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public CropImageView cvCropImage;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
