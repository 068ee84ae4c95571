package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * All twelve child fields are public and NonNull. The LinearLayout root stays private behind
 * getRoot.
 */
public final class ActivityInteTopupChargeDetailBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This is the only binding-typed field here. Every other field is a widget used directly.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeDetailBack;

  @NonNull
  public LinearLayout chargeDetailHelp;

  @NonNull
  public ImageView chargeDetailHelpIcon;

  @NonNull
  public LinearLayout chargeDetailPaycardInfo;

  @NonNull
  public TextView chargeDetailPinNote;

  @NonNull
  public Button chargeDetailRecharge;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout rechargeDetailChargeInfo;

  @NonNull
  public LinearLayout rechargeDetailChargeResult;

  @NonNull
  public TextView rechargeDetailChargeResultTip;

  @NonNull
  public LinearLayout rechargeDetailInviteLayout;

  @NonNull
  public LinearLayout rechargeDetailPayAmountInfo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
