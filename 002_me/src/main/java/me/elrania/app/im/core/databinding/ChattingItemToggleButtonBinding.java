/*
 * Wraps the chatting_item_toggle_button layout, whose root is a ToggleButton. bind performs no
 * child lookups: after a null check it casts the root and stores it as both rootView and
 * voiceToggleButton.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChattingItemToggleButtonBinding implements ViewBinding {
  @NonNull
  private ToggleButton rootView;

  /**
   * The same object as rootView, so toggling through either field changes the one view.
   */
  @NonNull
  public ToggleButton voiceToggleButton;

  private ChattingItemToggleButtonBinding(@NonNull ToggleButton rootView,
      @NonNull ToggleButton voiceToggleButton) {
    this.rootView = rootView;
    this.voiceToggleButton = voiceToggleButton;
  }

  @Override
  @NonNull
  public ToggleButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemToggleButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemToggleButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatting_item_toggle_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemToggleButtonBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so this check is what keeps a null root out of both fields.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A non-ToggleButton root fails here with ClassCastException.
    ToggleButton voiceToggleButton = (ToggleButton) rootView;

    return new ChattingItemToggleButtonBinding((ToggleButton) rootView, voiceToggleButton);
  }
}
