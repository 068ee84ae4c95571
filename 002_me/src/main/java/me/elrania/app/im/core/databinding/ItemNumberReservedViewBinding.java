package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView; tvTimeReserved is held as a separate field.
 */
public final class ItemNumberReservedViewBinding implements ViewBinding {
  @NonNull
  private TextView rootView;

  @NonNull
  public TextView tvTimeReserved;

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }
}
