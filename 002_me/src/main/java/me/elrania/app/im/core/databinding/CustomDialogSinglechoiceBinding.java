package me.elrania.app.im.core.databinding;

import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for <code>custom_dialog_singlechoice.xml</code> resource.
 */
public final class CustomDialogSinglechoiceBinding implements ViewBinding {
  @NonNull
  private CheckedTextView rootView;

  @NonNull
  public CheckedTextView text1;

  /**
   * The root element is a CheckedTextView, so this returns that type without any cast.
   */
  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

}
