package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * There are ten child fields, all NonNull. The private LinearLayout root is reachable only through
 * getRoot.
 */
public final class ActivityInteTopupChargeResultBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeResultBack;

  @NonNull
  public ImageView chargeResultHelp;

  @NonNull
  public Button chargeResultOk;

  @NonNull
  public LinearLayout chargeResultOkLayout;

  @NonNull
  public TextView chargeResultPendingNote;

  @NonNull
  public TextView chargeResultSuccessfulNote;

  @NonNull
  public TextView chargeResultTitle;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout rechargeResult;

  @NonNull
  public LinearLayout rechargeResultRechargeInfo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
