/*
 * Binds the views that the include_intetop_charge_info_pay_detail layout places into a caller's
 * container. inflate attaches the layout's views directly to the given parent and binds that
 * parent, so getRoot returns the caller's view. bind looks up pay_info_card_process_fee,
 * pay_info_ccard_process_tip_layout, pay_info_tip_layout, pay_info_transaction_fee and
 * tv_recharge_bonus_value in order. It throws a NullPointerException naming the first absent one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludeIntetopChargeInfoPayDetailBinding implements ViewBinding {
  /**
   * Typed as View because it ends up as whatever parent the caller passed to inflate.
   */
  @NonNull
  private View rootView;

  @NonNull
  public TextView payInfoCardProcessFee;

  @NonNull
  public LinearLayout payInfoCcardProcessTipLayout;

  @NonNull
  public LinearLayout payInfoTipLayout;

  @NonNull
  public TextView payInfoTransactionFee;

  @NonNull
  public TextView tvRechargeBonusValue;

  private IncludeIntetopChargeInfoPayDetailBinding(@NonNull View rootView,
      @NonNull TextView payInfoCardProcessFee, @NonNull LinearLayout payInfoCcardProcessTipLayout,
      @NonNull LinearLayout payInfoTipLayout, @NonNull TextView payInfoTransactionFee,
      @NonNull TextView tvRechargeBonusValue) {
    this.rootView = rootView;
    this.payInfoCardProcessFee = payInfoCardProcessFee;
    this.payInfoCcardProcessTipLayout = payInfoCcardProcessTipLayout;
    this.payInfoTipLayout = payInfoTipLayout;
    this.payInfoTransactionFee = payInfoTransactionFee;
    this.tvRechargeBonusValue = tvRechargeBonusValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeIntetopChargeInfoPayDetailBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent", before inflation starts.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this inflate overload attaches the new views to parent. Calling it
    // again adds them a second time.
    inflater.inflate(R.layout.include_intetop_charge_info_pay_detail, parent);
    // bind searches every child of parent, including views that were there before this call.
    return bind(parent);
  }

  @NonNull
  public static IncludeIntetopChargeInfoPayDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_info_card_process_fee;
      TextView payInfoCardProcessFee = ViewBindings.findChildViewById(rootView, id);
      if (payInfoCardProcessFee == null) {
        break missingId;
      }

      id = R.id.pay_info_ccard_process_tip_layout;
      LinearLayout payInfoCcardProcessTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (payInfoCcardProcessTipLayout == null) {
        break missingId;
      }

      id = R.id.pay_info_tip_layout;
      LinearLayout payInfoTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTipLayout == null) {
        break missingId;
      }

      id = R.id.pay_info_transaction_fee;
      TextView payInfoTransactionFee = ViewBindings.findChildViewById(rootView, id);
      if (payInfoTransactionFee == null) {
        break missingId;
      }

      id = R.id.tv_recharge_bonus_value;
      TextView tvRechargeBonusValue = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeBonusValue == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View works as the root.
      return new IncludeIntetopChargeInfoPayDetailBinding(rootView, payInfoCardProcessFee,
          payInfoCcardProcessTipLayout, payInfoTipLayout, payInfoTransactionFee,
          tvRechargeBonusValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
