package me.elrania.app.im.core.databinding;

import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a ToggleButton; voiceToggleButton is a separate field of the same type.
 */
public final class ChattingItemToggleButtonBinding implements ViewBinding {
  @NonNull
  private ToggleButton rootView;

  @NonNull
  public ToggleButton voiceToggleButton;

  @Override
  @NonNull
  public ToggleButton getRoot() {
    return rootView;
  }
}
