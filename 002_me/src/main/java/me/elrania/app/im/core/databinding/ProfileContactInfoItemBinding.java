package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileContactInfoItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView extra;

  @NonNull
  public ImageView icon;

  @NonNull
  public TextView text;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
