/*
 * Wraps the chatting_item_radio_button layout, whose root is a RadioButton. bind does no lookups:
 * after a null check it casts the root and stores it both as rootView and as chattingRadio.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ChattingItemRadioButtonBinding implements ViewBinding {
  @NonNull
  private RadioButton rootView;

  /**
   * The same object as rootView, so a checked state set through one field is seen through the
   * other.
   */
  @NonNull
  public RadioButton chattingRadio;

  private ChattingItemRadioButtonBinding(@NonNull RadioButton rootView,
      @NonNull RadioButton chattingRadio) {
    this.rootView = rootView;
    this.chattingRadio = chattingRadio;
  }

  @Override
  @NonNull
  public RadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static ChattingItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChattingItemRadioButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.chatting_item_radio_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChattingItemRadioButtonBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is itself the chattingRadio view, so no child search is needed. A non-RadioButton
    // root fails here with ClassCastException.
    RadioButton chattingRadio = (RadioButton) rootView;

    return new ChattingItemRadioButtonBinding((RadioButton) rootView, chattingRadio);
  }
}
