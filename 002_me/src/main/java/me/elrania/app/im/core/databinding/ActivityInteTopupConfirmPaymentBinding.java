/*
 * Binds the activity_inte_topup_confirm_payment layout: a LinearLayout root with a RelativeLayout
 * title bar, an InteTopupBannerTipView, two LinearLayouts, a DispatchTouchEventLinearLayout, an
 * included header, a Button and one more LinearLayout. bind finds these eight ids in order and
 * wraps the header under confirm_payment_back in a TopbarNavigationBackBinding. It throws a
 * NullPointerException naming the first id not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.DispatchTouchEventLinearLayout;
import me.elrania.app.im.view.InteTopupBannerTipView;

public final class ActivityInteTopupConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * Typed as the custom InteTopupBannerTipView; any other class under this id fails the assignment
   * with ClassCastException.
   */
  @NonNull
  public InteTopupBannerTipView confirmPayBannerLayout;

  @NonNull
  public LinearLayout confirmPayChargeInfo;

  @NonNull
  public LinearLayout confirmPayPayInfo;

  /**
   * Typed as the custom DispatchTouchEventLinearLayout rather than a plain LinearLayout, so the
   * layout must use that class for this id.
   */
  @NonNull
  public DispatchTouchEventLinearLayout confirmPaySelectedPayInfo;

  /**
   * Nested binding; the header's children are reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding confirmPaymentBack;

  @NonNull
  public Button confirmPaymentSubmit;

  @NonNull
  public LinearLayout layoutPayCommissionDetail;

  private ActivityInteTopupConfirmPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkinTitlebar,
      @NonNull InteTopupBannerTipView confirmPayBannerLayout,
      @NonNull LinearLayout confirmPayChargeInfo, @NonNull LinearLayout confirmPayPayInfo,
      @NonNull DispatchTouchEventLinearLayout confirmPaySelectedPayInfo,
      @NonNull TopbarNavigationBackBinding confirmPaymentBack, @NonNull Button confirmPaymentSubmit,
      @NonNull LinearLayout layoutPayCommissionDetail) {
    this.rootView = rootView;
    this.checkinTitlebar = checkinTitlebar;
    this.confirmPayBannerLayout = confirmPayBannerLayout;
    this.confirmPayChargeInfo = confirmPayChargeInfo;
    this.confirmPayPayInfo = confirmPayPayInfo;
    this.confirmPaySelectedPayInfo = confirmPaySelectedPayInfo;
    this.confirmPaymentBack = confirmPaymentBack;
    this.confirmPaymentSubmit = confirmPaymentSubmit;
    this.layoutPayCommissionDetail = layoutPayCommissionDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is left detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent contributes layout parameters only. addView attaches afterwards when asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching so that, on a break, the message can name the missing
    // child. With only layout_pay_commission_detail absent, seven lookups succeed and the header
    // is already wrapped before the break.
    missingId: {
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.confirm_pay_banner_layout;
      InteTopupBannerTipView confirmPayBannerLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayBannerLayout == null) {
        break missingId;
      }

      id = R.id.confirm_pay_charge_info;
      LinearLayout confirmPayChargeInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayChargeInfo == null) {
        break missingId;
      }

      id = R.id.confirm_pay_pay_info;
      LinearLayout confirmPayPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmPayPayInfo == null) {
        break missingId;
      }

      id = R.id.confirm_pay_selected_pay_info;
      DispatchTouchEventLinearLayout confirmPaySelectedPayInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaySelectedPayInfo == null) {
        break missingId;
      }

      id = R.id.confirm_payment_back;
      View confirmPaymentBack = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentBack == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind always receives the found header.
      TopbarNavigationBackBinding binding_confirmPaymentBack = TopbarNavigationBackBinding.bind(confirmPaymentBack);

      id = R.id.confirm_payment_submit;
      Button confirmPaymentSubmit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentSubmit == null) {
        break missingId;
      }

      id = R.id.layout_pay_commission_detail;
      LinearLayout layoutPayCommissionDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayCommissionDetail == null) {
        break missingId;
      }

      // The nested binding fills the sixth slot in lookup order. The root cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new ActivityInteTopupConfirmPaymentBinding((LinearLayout) rootView, checkinTitlebar,
          confirmPayBannerLayout, confirmPayChargeInfo, confirmPayPayInfo,
          confirmPaySelectedPayInfo, binding_confirmPaymentBack, confirmPaymentSubmit,
          layoutPayCommissionDetail);
    }
    // id holds the failed lookup when this runs, and getResourceName turns it into
    // package:id/name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
