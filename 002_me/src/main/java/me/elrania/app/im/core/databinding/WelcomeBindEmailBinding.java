package me.elrania.app.im.core.databinding;

import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * bindEmailBack is a nested binding, while bindEmailContinue is a plain LinearLayout.
 */
public final class WelcomeBindEmailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding bindEmailBack;

  @NonNull
  public LinearLayout bindEmailContinue;

  @NonNull
  public EditText bindEmailEmail;

  @NonNull
  public TextView bindEmailHint;

  @NonNull
  public EditText bindEmailName;

  @NonNull
  public TextView bindEmailTitle;

  /**
   * The email and name inputs each sit in their own LinearLayout container.
   */
  @NonNull
  public LinearLayout welcomeBindEmailEmailLayout;

  @NonNull
  public LinearLayout welcomeBindEmailNameLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
