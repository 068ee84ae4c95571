/*
 * Binds the activity_inte_topup_recharge_amount layout, a LinearLayout root with a RelativeLayout
 * title bar, a LinearLayout, a ScrollView, a ListView, a ProgressBar, an included header, an
 * InteTopupBannerTipView and a TextView. bind finds these eight ids in order and wraps the header
 * under select_product_back in a TopbarNavigationBackBinding. It throws a NullPointerException
 * naming the first id not found. The inflate overloads create the view tree and defer to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.InteTopupBannerTipView;

public final class ActivityInteTopupRechargeAmountBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout intetopupCustomerInfoLayout;

  /**
   * Found under recharge_amount_layout and stored as a ScrollView; the list below is looked up
   * separately by its own id.
   */
  @NonNull
  public ScrollView rechargeAmountLayout;

  @NonNull
  public ListView rechargeAmountList;

  /**
   * Both the progress bar and the list are required children; the binding sets neither one's
   * visibility.
   */
  @NonNull
  public ProgressBar rechargeProductsLoading;

  /**
   * Nested binding for the header, built from the view under select_product_back.
   */
  @NonNull
  public TopbarNavigationBackBinding selectProductBack;

  @NonNull
  public InteTopupBannerTipView selectProductBannerLayout;

  @NonNull
  public TextView tvSelectProductTipBottom;

  private ActivityInteTopupRechargeAmountBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkinTitlebar, @NonNull LinearLayout intetopupCustomerInfoLayout,
      @NonNull ScrollView rechargeAmountLayout, @NonNull ListView rechargeAmountList,
      @NonNull ProgressBar rechargeProductsLoading,
      @NonNull TopbarNavigationBackBinding selectProductBack,
      @NonNull InteTopupBannerTipView selectProductBannerLayout,
      @NonNull TextView tvSelectProductTipBottom) {
    this.rootView = rootView;
    this.checkinTitlebar = checkinTitlebar;
    this.intetopupCustomerInfoLayout = intetopupCustomerInfoLayout;
    this.rechargeAmountLayout = rechargeAmountLayout;
    this.rechargeAmountList = rechargeAmountList;
    this.rechargeProductsLoading = rechargeProductsLoading;
    this.selectProductBack = selectProductBack;
    this.selectProductBannerLayout = selectProductBannerLayout;
    this.tvSelectProductTipBottom = tvSelectProductTipBottom;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupRechargeAmountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupRechargeAmountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation. addView attaches afterwards
    // when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_recharge_amount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupRechargeAmountBinding bind(@NonNull View rootView) {
    int id;
    // id is written before every search, so a break leaves it on the missing child. If only the
    // bottom tip TextView is absent, seven lookups succeed, including the nested header bind,
    // before the break on tv_select_product_tip_bottom.
    missingId: {
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.intetopup_customer_info_layout;
      LinearLayout intetopupCustomerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (intetopupCustomerInfoLayout == null) {
        break missingId;
      }

      id = R.id.recharge_amount_layout;
      ScrollView rechargeAmountLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmountLayout == null) {
        break missingId;
      }

      id = R.id.recharge_amount_list;
      ListView rechargeAmountList = ViewBindings.findChildViewById(rootView, id);
      if (rechargeAmountList == null) {
        break missingId;
      }

      id = R.id.recharge_products_loading;
      ProgressBar rechargeProductsLoading = ViewBindings.findChildViewById(rootView, id);
      if (rechargeProductsLoading == null) {
        break missingId;
      }

      id = R.id.select_product_back;
      View selectProductBack = ViewBindings.findChildViewById(rootView, id);
      if (selectProductBack == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always receives a real view.
      TopbarNavigationBackBinding binding_selectProductBack = TopbarNavigationBackBinding.bind(selectProductBack);

      id = R.id.select_product_banner_layout;
      InteTopupBannerTipView selectProductBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (selectProductBannerLayout == null) {
        break missingId;
      }

      id = R.id.tv_select_product_tip_bottom;
      TextView tvSelectProductTipBottom = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectProductTipBottom == null) {
        break missingId;
      }

      // Arguments follow the lookup order, with the nested binding sixth. The root cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new ActivityInteTopupRechargeAmountBinding((LinearLayout) rootView, checkinTitlebar,
          intetopupCustomerInfoLayout, rechargeAmountLayout, rechargeAmountList,
          rechargeProductsLoading, binding_selectProductBack, selectProductBannerLayout,
          tvSelectProductTipBottom);
    }
    // Turns the recorded id into the package:id/name string of the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
