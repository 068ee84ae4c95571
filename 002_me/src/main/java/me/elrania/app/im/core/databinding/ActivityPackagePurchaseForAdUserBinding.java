package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.phonenumberadbuy.pay.NumberReservedView;

/**
 * Exposes the ad-user package purchase screen. It has three alternative included styles plus a
 * NumberReservedView. Fields are not final, and nothing here sets them or builds the binding.
 */
public final class ActivityPackagePurchaseForAdUserBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding layoutBack;

  @NonNull
  public LinearLayout layoutContent;

  @NonNull
  public LayoutAdUserStyleOneFtBinding layoutOneFt;

  @NonNull
  public LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother;

  @NonNull
  public LayoutAdUserStyleTwoFtBinding layoutTwoFt;

  @NonNull
  public TextView tvPackagePurchasePhoneNumber;

  @NonNull
  public TextView tvSkip;

  @NonNull
  public TextView tvTitle;

  @NonNull
  public NumberReservedView viewTimeReserved;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
