package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the views of a dialog with a LinearLayout root: a continue button, a cancel text, a phone
 * text and a tip text.
 */
public final class InviteByPhoneDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnContinue;

  @NonNull
  public TextView tvCancel;

  @NonNull
  public TextView tvPhone;

  @NonNull
  public TextView tvTip;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
