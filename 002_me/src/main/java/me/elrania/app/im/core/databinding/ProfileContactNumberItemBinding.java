package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

public final class ProfileContactNumberItemBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView call;

  @NonNull
  public TextView itemType;

  @NonNull
  public TextView itemValue;

  @NonNull
  public ImageView msg;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
