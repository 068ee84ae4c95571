package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Every step is typed only as LinearLayout, so views inside a step are not reachable through this
 * binding.
 */
public final class WelcomeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout welcomeBindCode;

  @NonNull
  public LinearLayout welcomeBindEmail;

  @NonNull
  public LinearLayout welcomeBindPhone;

  @NonNull
  public LinearLayout welcomeFirst;

  @NonNull
  public LinearLayout welcomeInputMyname;

  @NonNull
  public LinearLayout welcomeSignupLogin;

  @NonNull
  public LinearLayout welcomeVerifyEmail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
