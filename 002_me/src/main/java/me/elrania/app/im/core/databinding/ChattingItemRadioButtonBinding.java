package me.elrania.app.im.core.databinding;

import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a RadioButton; chattingRadio is held in a separate field of the same type.
 */
public final class ChattingItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private RadioButton rootView;

  @NonNull
  public RadioButton chattingRadio;

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }
}
