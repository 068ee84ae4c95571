package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Two phone choices, main and second, each a RelativeLayout row with its own RadioButton and
 * TextView. Nothing here links the two buttons' checked states.
 */
public final class CallSettingTypeCallbackNumberSelectBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout selectPhoneMain;

  @NonNull
  public RadioButton selectPhoneMainRadio;

  @NonNull
  public TextView selectPhoneMainText;

  @NonNull
  public LinearLayout selectPhoneNumberLayout;

  @NonNull
  public RelativeLayout selectPhoneSecond;

  @NonNull
  public RadioButton selectPhoneSecondRadio;

  @NonNull
  public TextView selectPhoneSecondText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
