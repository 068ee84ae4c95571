/*
 * Binds the picker_include_top_bar layout, a RelativeLayout root holding back and delete image
 * views, an OK button and a text view. Besides the inflate path, PickerActivityImageGridBinding
 * and PickerActivityImagePreviewBinding call its bind with their top_bar view. Its required
 * children therefore become requirements of those layouts too.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class PickerIncludeTopBarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView btnBack;

  /**
   * btnDel is an AppCompatImageView while btnBack is a plain ImageView; each lookup casts to its
   * own declared type.
   */
  @NonNull
  public AppCompatImageView btnDel;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvDes;

  private PickerIncludeTopBarBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull AppCompatImageView btnDel, @NonNull Button btnOk, @NonNull TextView tvDes) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnDel = btnDel;
    this.btnOk = btnOk;
    this.tvDes = tvDes;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickerIncludeTopBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickerIncludeTopBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching happens in the addView below.
    View root = inflater.inflate(R.layout.picker_include_top_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * When called from an enclosing binding, rootView is that layout's top_bar view, and a missing
   * child here surfaces as the exception from the enclosing bind.
   */
  @NonNull
  public static PickerIncludeTopBarBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // btn_back is checked first, so it is the id reported when several top-bar children are
      // missing.
      id = R.id.btn_back;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btn_del;
      AppCompatImageView btnDel = ViewBindings.findChildViewById(rootView, id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_ok;
      Button btnOk = ViewBindings.findChildViewById(rootView, id);
      if (btnOk == null) {
        break missingId;
      }

      id = R.id.tv_des;
      TextView tvDes = ViewBindings.findChildViewById(rootView, id);
      if (tvDes == null) {
        break missingId;
      }

      // The root, or the included top_bar view when called from an enclosing binding, must be a
      // RelativeLayout, or this cast throws ClassCastException.
      return new PickerIncludeTopBarBinding((RelativeLayout) rootView, btnBack, btnDel, btnOk,
          tvDes);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
