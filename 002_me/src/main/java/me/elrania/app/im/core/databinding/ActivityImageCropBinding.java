/*
 * Binds the activity_image_crop layout, a LinearLayout root holding two Buttons, a ClipImageLayout
 * and two LinearLayouts. bind searches button_crop_cancel, button_crop_save, id_clipImageLayout,
 * image_crop_cancel and image_crop_save in that order. It returns a binding only when all five
 * exist; otherwise it throws a NullPointerException naming the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.imageutil.crop.ClipImageLayout;

public final class ActivityImageCropBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button buttonCropCancel;

  @NonNull
  public Button buttonCropSave;

  /**
   * Typed as the custom ClipImageLayout; the binding only finds it and calls nothing on it.
   */
  @NonNull
  public ClipImageLayout idClipImageLayout;

  @NonNull
  public LinearLayout imageCropCancel;

  @NonNull
  public LinearLayout imageCropSave;

  private ActivityImageCropBinding(@NonNull LinearLayout rootView, @NonNull Button buttonCropCancel,
      @NonNull Button buttonCropSave, @NonNull ClipImageLayout idClipImageLayout,
      @NonNull LinearLayout imageCropCancel, @NonNull LinearLayout imageCropSave) {
    this.rootView = rootView;
    this.buttonCropCancel = buttonCropCancel;
    this.buttonCropSave = buttonCropSave;
    this.idClipImageLayout = idClipImageLayout;
    this.imageCropCancel = imageCropCancel;
    this.imageCropSave = imageCropSave;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageCropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout parameters only. Attaching is done by addView afterwards, so
    // the parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_image_crop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageCropBinding bind(@NonNull View rootView) {
    int id;
    // id follows the current lookup. If the save button is the only child missing, the break comes
    // on the second step and the message names button_crop_save.
    missingId: {
      id = R.id.button_crop_cancel;
      Button buttonCropCancel = ViewBindings.findChildViewById(rootView, id);
      if (buttonCropCancel == null) {
        break missingId;
      }

      id = R.id.button_crop_save;
      Button buttonCropSave = ViewBindings.findChildViewById(rootView, id);
      if (buttonCropSave == null) {
        break missingId;
      }

      id = R.id.id_clipImageLayout;
      ClipImageLayout idClipImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (idClipImageLayout == null) {
        break missingId;
      }

      id = R.id.image_crop_cancel;
      LinearLayout imageCropCancel = ViewBindings.findChildViewById(rootView, id);
      if (imageCropCancel == null) {
        break missingId;
      }

      id = R.id.image_crop_save;
      LinearLayout imageCropSave = ViewBindings.findChildViewById(rootView, id);
      if (imageCropSave == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException unless it is a LinearLayout.
      return new ActivityImageCropBinding((LinearLayout) rootView, buttonCropCancel, buttonCropSave,
          idClipImageLayout, imageCropCancel, imageCropSave);
    }
    // getResourceName turns the stored id into package:id/name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
