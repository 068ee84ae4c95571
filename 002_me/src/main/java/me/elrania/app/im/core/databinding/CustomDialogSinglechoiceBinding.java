/*
 * Binds the custom_dialog_singlechoice layout, whose root is itself a CheckedTextView; that one
 * view is exposed both as the root and as text1.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * View binding for <code>custom_dialog_singlechoice.xml</code> resource.
 */
public final class CustomDialogSinglechoiceBinding implements ViewBinding {
  /**
   * The same object as text1.
   */
  @NonNull
  private CheckedTextView rootView;

  @NonNull
  public CheckedTextView text1;

  private CustomDialogSinglechoiceBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomDialogSinglechoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.custom_dialog_singlechoice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomDialogSinglechoiceBinding bind(@NonNull View rootView) {
    // With no child lookups, the argument itself is the only thing checked; null throws
    // NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root cast to CheckedTextView; a root of another type throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new CustomDialogSinglechoiceBinding((CheckedTextView) rootView, text1);
  }
}
