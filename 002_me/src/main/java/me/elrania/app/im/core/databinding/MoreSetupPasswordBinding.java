package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for the set-up-password layout. The current, new and confirm password EditText
 * fields each sit in their own RelativeLayout and have an ImageButton that clears them.
 */
public final class MoreSetupPasswordBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView backupSetupPassword;

  @NonNull
  public TopbarNavigationBackBinding setupPasswordBack;

  @NonNull
  public Button setupPasswordOkBtn;

  @NonNull
  public ImageButton setupPasswordPasswordClearBtn;

  @NonNull
  public EditText setupPasswordPasswordConfirm;

  @NonNull
  public ImageButton setupPasswordPasswordConfirmClearBtn;

  @NonNull
  public RelativeLayout setupPasswordPasswordConfirmLayout;

  @NonNull
  public EditText setupPasswordPasswordCurrent;

  @NonNull
  public ImageButton setupPasswordPasswordCurrentClearBtn;

  @NonNull
  public RelativeLayout setupPasswordPasswordCurrentLayout;

  @NonNull
  public EditText setupPasswordPasswordEdit;

  @NonNull
  public RelativeLayout setupPasswordPasswordLayout;

  @NonNull
  public TextView setupPasswordTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
