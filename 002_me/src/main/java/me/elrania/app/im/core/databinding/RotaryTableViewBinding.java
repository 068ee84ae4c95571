package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.rotarytable.view.RotaryImageView;
import me.elrania.app.im.rotarytable.view.SpinImageView;

/**
 * The spinning table and its pointer, as a custom RotaryImageView and SpinImageView, under a
 * ConstraintLayout root.
 */
public final class RotaryTableViewBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public SpinImageView rotaryPointer;

  @NonNull
  public RotaryImageView rotaryTable;

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }
}
