/*
 * Binds the picker_adapter_image_list_item layout, a FrameLayout root, to a SuperCheckBox, a
 * FrameLayout check area, an ImageView and a plain View under mask. Inflating always ends in bind,
 * which requires all four children and throws at the first one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lzy.imagepicker.view.SuperCheckBox;

import me.elrania.app.im.core.R;

public final class PickerAdapterImageListItemBinding implements ViewBinding {
  @NonNull
  private FrameLayout rootView;

  @NonNull
  public SuperCheckBox cbCheck;

  /**
   * Looked up by check_view separately from cbCheck, and both must be present.
   */
  @NonNull
  public FrameLayout checkView;

  @NonNull
  public ImageView ivThumb;

  /**
   * Plain View type: bind requires the mask id to exist but accepts any View subclass.
   */
  @NonNull
  public View mask;

  private PickerAdapterImageListItemBinding(@NonNull FrameLayout rootView,
      @NonNull SuperCheckBox cbCheck, @NonNull FrameLayout checkView, @NonNull ImageView ivThumb,
      @NonNull View mask) {
    this.rootView = rootView;
    this.cbCheck = cbCheck;
    this.checkView = checkView;
    this.ivThumb = ivThumb;
    this.mask = mask;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerAdapterImageListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerAdapterImageListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, which is skipped when attachToParent is false.
    View root = inflater.inflate(R.layout.picker_adapter_image_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickerAdapterImageListItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each break leaves id naming the lookup that failed, so cb_check is reported first when
      // several views are absent.
      id = R.id.cb_check;
      SuperCheckBox cbCheck = ViewBindings.findChildViewById(rootView, id);
      if (cbCheck == null) {
        break missingId;
      }

      id = R.id.check_view;
      FrameLayout checkView = ViewBindings.findChildViewById(rootView, id);
      if (checkView == null) {
        break missingId;
      }

      id = R.id.iv_thumb;
      ImageView ivThumb = ViewBindings.findChildViewById(rootView, id);
      if (ivThumb == null) {
        break missingId;
      }

      id = R.id.mask;
      View mask = ViewBindings.findChildViewById(rootView, id);
      if (mask == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new PickerAdapterImageListItemBinding((FrameLayout) rootView, cbCheck, checkView,
          ivThumb, mask);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
