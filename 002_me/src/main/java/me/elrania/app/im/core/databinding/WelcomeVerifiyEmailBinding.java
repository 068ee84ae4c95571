package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * verifyEmailBack is a nested binding, while the continue control is a plain Button.
 */
public final class WelcomeVerifiyEmailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding verifyEmailBack;

  @NonNull
  public Button verifyEmailContinueBtn;

  @NonNull
  public TextView verifyEmailDisplay;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
