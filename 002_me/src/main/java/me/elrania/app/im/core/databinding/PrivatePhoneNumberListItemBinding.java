package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * List item binding: a number TextView and an arrow ImageView under a LinearLayout root.
 */
public final class PrivatePhoneNumberListItemBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView privateNumberArrow;

  @NonNull
  public TextView privatePhoneNumberTv;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
