package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * contactName is the EditText for input. contactNameEdit is a separate ImageView.
 */
public final class ProfileNameEditViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public EditText contactName;

  @NonNull
  public ImageView contactNameEdit;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
