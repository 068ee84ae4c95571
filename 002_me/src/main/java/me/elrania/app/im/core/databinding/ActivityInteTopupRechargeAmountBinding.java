package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.InteTopupBannerTipView;

/**
 * All eight child fields are NonNull, and the LinearLayout root is private behind getRoot.
 */
public final class ActivityInteTopupRechargeAmountBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout intetopupCustomerInfoLayout;

  @NonNull
  public ScrollView rechargeAmountLayout;

  @NonNull
  public ListView rechargeAmountList;

  @NonNull
  public ProgressBar rechargeProductsLoading;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Reach the back bar's views through
   * that object.
   */
  @NonNull
  public TopbarNavigationBackBinding selectProductBack;

  /**
   * The banner view type is the same one used in the confirm-payment binding.
   */
  @NonNull
  public InteTopupBannerTipView selectProductBannerLayout;

  @NonNull
  public TextView tvSelectProductTipBottom;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
