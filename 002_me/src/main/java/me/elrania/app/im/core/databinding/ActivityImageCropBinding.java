package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.imageutil.crop.ClipImageLayout;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button buttonCropCancel;

  @NonNull
  public Button buttonCropSave;

  /**
   * The crop view is held as a NonNull field like the buttons.
   */
  @NonNull
  public ClipImageLayout idClipImageLayout;

  /**
   * Cancel and save each have a Button field and a separate LinearLayout field. All four are
   * NonNull.
   */
  @NonNull
  public LinearLayout imageCropCancel;

  @NonNull
  public LinearLayout imageCropSave;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
