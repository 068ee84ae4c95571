package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityChargeAmountProductItemBinding implements ViewBinding {

  /**
   * Returned unchanged by getRoot. Fields are public and non-final, so callers can read or replace
   * any of them.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout productInfoLayout;

  @NonNull
  public TextView productInfoLocalCurrency;

  @NonNull
  public TextView productInfoLocalPrice;

  @NonNull
  public LinearLayout productInfoLocalPriceLayout;

  @NonNull
  public RelativeLayout productInfoPromLayout;

  @NonNull
  public AlwaysMarqueeTextView productInfoPromTitle;

  @NonNull
  public LinearLayout productItemLayout;

  @NonNull
  public TextView productLocalPriceTip;

  @NonNull
  public TextView productPayCurrency;

  @NonNull
  public TextView productPayPrice;

  @NonNull
  public AlwaysMarqueeTextView productPromotionEndInfo;

  @NonNull
  public LinearLayout productPromotionEndLayout;

  /**
   * pruductPayLayout is spelled this way; references must use the same spelling.
   */
  @NonNull
  public LinearLayout pruductPayLayout;

  /**
   * Narrows ViewBinding.getRoot to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
