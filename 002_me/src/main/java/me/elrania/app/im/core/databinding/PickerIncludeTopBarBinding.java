package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

/**
 * Top bar shared by the grid and preview bindings: a back image, an AppCompatImageView delete
 * icon, an OK button and description text.
 */
public final class PickerIncludeTopBarBinding implements ViewBinding {
  @NonNull
  private RelativeLayout rootView;

  @NonNull
  public ImageView btnBack;

  @NonNull
  public AppCompatImageView btnDel;

  @NonNull
  public Button btnOk;

  @NonNull
  public TextView tvDes;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }
}
