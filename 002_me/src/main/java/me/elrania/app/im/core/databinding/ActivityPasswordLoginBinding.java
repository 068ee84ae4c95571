package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one reference per view of the password login layout. The fields are not final, so they can
 * be reassigned after construction.
 */
public final class ActivityPasswordLoginBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView bindCodeTitle;

  @NonNull
  public RelativeLayout bindCodeTop;

  @NonNull
  public CheckBox checkboxPassword;

  @NonNull
  public Button passwordLoginBtn;

  @NonNull
  public EditText passwordLoginEdit;

  @NonNull
  public TextView passwordLoginForgetpassword;

  @NonNull
  public Button signInWithVerificationCode;

  @NonNull
  public TextView tvPassword;

  @NonNull
  public TextView tvTip;

  /**
   * The top bar comes from an included layout, so it is held as a nested binding rather than as a
   * View.
   */
  @NonNull
  public TopbarNavigationBackBinding viewBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
