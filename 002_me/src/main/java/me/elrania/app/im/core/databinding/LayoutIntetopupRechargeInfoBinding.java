package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Binding rooted at a LinearLayout for recharge info. Only rechargeInfoPromTitle is an
 * AlwaysMarqueeTextView. rechargeInfoTipLayout and rechargeLayoutPayDetail are LinearLayouts, and
 * the other nine fields are TextViews.
 */
public final class LayoutIntetopupRechargeInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView payInfoCommissionPrice;

  @NonNull
  public TextView payInfoCurrency;

  @NonNull
  public TextView payInfoMark;

  @NonNull
  public TextView payInfoPrice;

  @NonNull
  public TextView rechargeInfoContactName;

  @NonNull
  public TextView rechargeInfoCountryCode;

  @NonNull
  public TextView rechargeInfoLocalCurrency;

  @NonNull
  public TextView rechargeInfoLocalPrice;

  @NonNull
  public TextView rechargeInfoPhoneNumber;

  @NonNull
  public AlwaysMarqueeTextView rechargeInfoPromTitle;

  @NonNull
  public LinearLayout rechargeInfoTipLayout;

  @NonNull
  public LinearLayout rechargeLayoutPayDetail;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
