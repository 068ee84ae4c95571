package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Earn panel of the renew flow. renewEarnBack is a nested TopbarNavigationBackBinding, so its
 * getRoot must be called to get a View.
 */
public final class RenewFreeTwoWeaksPrivatePhoneEarnBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewEarnAdTip;

  @NonNull
  public TopbarNavigationBackBinding renewEarnBack;

  @NonNull
  public LinearLayout renewEarnEarnAdLayout;

  @NonNull
  public TextView renewEarnPurchase;

  @NonNull
  public TextView renewEarnWhatCredit;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
