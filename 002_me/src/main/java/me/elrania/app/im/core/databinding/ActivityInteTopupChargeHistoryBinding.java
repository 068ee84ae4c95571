package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout, and all seven child fields are NonNull.
 */
public final class ActivityInteTopupChargeHistoryBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding chargeHistoryBack;

  @NonNull
  public LinearLayout chargeHistoryHelp;

  @NonNull
  public ListView chargeHistoryList;

  @NonNull
  public TextView chargeHistoryMore;

  @NonNull
  public Button chargeHistoryRechargeNew;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public ImageView iconHelp;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
