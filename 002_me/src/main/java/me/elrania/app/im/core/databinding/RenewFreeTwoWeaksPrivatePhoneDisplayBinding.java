package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Display panel of the renew flow. renewDisplayBack is a nested binding, not a View, so its views
 * are reached through that binding's fields or its getRoot.
 */
public final class RenewFreeTwoWeaksPrivatePhoneDisplayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView renewDisplayAvoidLost;

  @NonNull
  public TopbarNavigationBackBinding renewDisplayBack;

  @NonNull
  public Button renewDisplayContinue;

  @NonNull
  public TextView renewDisplayExpiresDays;

  @NonNull
  public TextView renewDisplayPhoneNumber;

  @NonNull
  public TextView renewDisplayWhy;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
