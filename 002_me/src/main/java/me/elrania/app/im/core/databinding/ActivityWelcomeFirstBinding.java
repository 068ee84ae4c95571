package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Welcome screen: a sign-up button plus terms and already-have-account texts, under a LinearLayout
 * root.
 */
public final class ActivityWelcomeFirstBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView termsAndPrivacy;

  @NonNull
  public TextView tvAlreadyHaveAccount;

  @NonNull
  public Button welcomeSignupBtn;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
