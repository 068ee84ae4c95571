package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.DispatchTouchEventLinearLayout;
import me.elrania.app.im.view.InteTopupBannerTipView;

public final class ActivityInteTopupConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * The banner view type is the same one used in the recharge-amount binding.
   */
  @NonNull
  public InteTopupBannerTipView confirmPayBannerLayout;

  @NonNull
  public LinearLayout confirmPayChargeInfo;

  @NonNull
  public LinearLayout confirmPayPayInfo;

  /**
   * The field is typed as DispatchTouchEventLinearLayout, so only that type can be assigned here,
   * unlike the plain LinearLayout fields.
   */
  @NonNull
  public DispatchTouchEventLinearLayout confirmPaySelectedPayInfo;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding confirmPaymentBack;

  @NonNull
  public Button confirmPaymentSubmit;

  @NonNull
  public LinearLayout layoutPayCommissionDetail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
