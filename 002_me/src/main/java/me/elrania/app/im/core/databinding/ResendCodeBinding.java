package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Resend-code button and its LinearLayout container under a LinearLayout root.
 */
public final class ResendCodeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button bindCodeResendBtn;

  @NonNull
  public LinearLayout bindCodeResendLayout;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
