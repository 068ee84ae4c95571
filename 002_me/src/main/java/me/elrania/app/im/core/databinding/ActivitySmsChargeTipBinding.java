package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Charge tip binding with a back bar, a title and one note text. It has the same fields as
 * ActivitySmsMmsChargeTipBinding.
 */
public final class ActivitySmsChargeTipBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeInfoNote2;

  @NonNull
  public TopbarNavigationBackBinding chargeTipBack;

  @NonNull
  public TextView tvTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
