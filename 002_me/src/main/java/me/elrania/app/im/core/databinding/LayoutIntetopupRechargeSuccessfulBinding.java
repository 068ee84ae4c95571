package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout whose only other field is the LinearLayout
 * rechargeSuccessfulInviteLayout.
 */
public final class LayoutIntetopupRechargeSuccessfulBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout rechargeSuccessfulInviteLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
