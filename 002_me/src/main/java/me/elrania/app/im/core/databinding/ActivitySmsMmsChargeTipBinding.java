package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Same field set as ActivitySmsChargeTipBinding, though the two types are not interchangeable.
 */
public final class ActivitySmsMmsChargeTipBinding implements ViewBinding {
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
