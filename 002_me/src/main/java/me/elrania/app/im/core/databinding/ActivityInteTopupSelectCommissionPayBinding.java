package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * All fields are public and NonNull. The LinearLayout root is private and exposed only by getRoot.
 */
public final class ActivityInteTopupSelectCommissionPayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public ListView lvCommissionType;

  @NonNull
  public RelativeLayout productInfoPromLayout;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding selectCommissionBack;

  @NonNull
  public TextView tvContactName;

  @NonNull
  public TextView tvSelectCommissionAmount;

  @NonNull
  public TextView tvSelectCommissionCountry;

  @NonNull
  public TextView tvSelectCommissionOperator;

  @NonNull
  public TextView tvSelectCommissionPay;

  @NonNull
  public TextView tvSelectCommissionPayValue;

  /**
   * This is the only marquee-typed field here. The other labels are plain TextViews.
   */
  @NonNull
  public AlwaysMarqueeTextView tvSelectCommissionPromotion;

  @NonNull
  public TextView tvSelectCommissionSafeTip;

  @NonNull
  public TextView tvSelectCommissionSendTo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
