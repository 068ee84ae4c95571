package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds llContainer, llDays, and cancel and confirm texts. The root is a LinearLayout.
 */
public final class DialogCustomDayRepeatBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout llContainer;

  @NonNull
  public LinearLayout llDays;

  @NonNull
  public TextView tvCancel;

  @NonNull
  public TextView tvConfirm;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
