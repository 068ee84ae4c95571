package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the three renew panels, condition, display and earn, each a LinearLayout under one
 * LinearLayout root.
 */
public final class RenewFreeTwoWeaksPrivatePhoneBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout renewCondition;

  @NonNull
  public LinearLayout renewDisplay;

  @NonNull
  public LinearLayout renewEarn;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
