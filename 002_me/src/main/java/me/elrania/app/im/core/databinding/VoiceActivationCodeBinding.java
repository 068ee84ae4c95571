package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout, and bindCodeVoiceLayout is a separate LinearLayout field.
 */
public final class VoiceActivationCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button bindCodeVoiceBtn;

  @NonNull
  public LinearLayout bindCodeVoiceLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
