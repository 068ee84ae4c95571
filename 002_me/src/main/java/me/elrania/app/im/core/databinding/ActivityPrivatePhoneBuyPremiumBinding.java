package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The purchase control is a Button inside
 * privateBuyPremiumPurchaseLayout, and the back bar is a nested TopbarNavigationBackBinding.
 */
public final class ActivityPrivatePhoneBuyPremiumBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding privateBuyPremiumBack;

  @NonNull
  public LinearLayout privateBuyPremiumNoteLayout;

  @NonNull
  public TextView privateBuyPremiumNoteTip;

  @NonNull
  public TextView privateBuyPremiumNoteTip2;

  @NonNull
  public Button privateBuyPremiumPurchase;

  @NonNull
  public LinearLayout privateBuyPremiumPurchaseLayout;

  @NonNull
  public TextView privateBuyPremiumTextCredits;

  @NonNull
  public TextView privateBuyPremiumTextPhone;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
