/*
 * Binds layout_intetopup_recharge_info, a LinearLayout root with twelve required descendants: nine
 * TextViews, one AlwaysMarqueeTextView and two LinearLayouts. The inflate overloads inflate the
 * resource, attach it if asked and call bind. bind looks the twelve ids up under the root in field
 * order, throws on the first one absent and otherwise builds the binding. The object then simply
 * exposes the views, with getRoot returning the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class LayoutIntetopupRechargeInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * These four pay_info_* ids are also bound by LayoutIntetopPayInfoBinding; each binding searches
   * only under its own root, so the shared ids do not collide.
   */
  @NonNull
  public TextView payInfoCommissionPrice;

  @NonNull
  public TextView payInfoCurrency;

  @NonNull
  public TextView payInfoMark;

  @NonNull
  public TextView payInfoPrice;

  /**
   * Typed as a plain TextView here, whereas the contact name fields of
   * LayoutIntetopChargeInfoBinding and LayoutIntetopupCustomerInfoBinding are
   * AlwaysMarqueeTextViews.
   */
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

  /**
   * The view under recharge_info_prom_title must be an AlwaysMarqueeTextView; another class fails
   * with ClassCastException at the assignment in bind.
   */
  @NonNull
  public AlwaysMarqueeTextView rechargeInfoPromTitle;

  /**
   * rechargeInfoTipLayout and rechargeLayoutPayDetail are LinearLayout containers bound by id like
   * the text fields.
   */
  @NonNull
  public LinearLayout rechargeInfoTipLayout;

  @NonNull
  public LinearLayout rechargeLayoutPayDetail;

  private LayoutIntetopupRechargeInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView payInfoCommissionPrice, @NonNull TextView payInfoCurrency,
      @NonNull TextView payInfoMark, @NonNull TextView payInfoPrice,
      @NonNull TextView rechargeInfoContactName, @NonNull TextView rechargeInfoCountryCode,
      @NonNull TextView rechargeInfoLocalCurrency, @NonNull TextView rechargeInfoLocalPrice,
      @NonNull TextView rechargeInfoPhoneNumber,
      @NonNull AlwaysMarqueeTextView rechargeInfoPromTitle,
      @NonNull LinearLayout rechargeInfoTipLayout, @NonNull LinearLayout rechargeLayoutPayDetail) {
    this.rootView = rootView;
    this.payInfoCommissionPrice = payInfoCommissionPrice;
    this.payInfoCurrency = payInfoCurrency;
    this.payInfoMark = payInfoMark;
    this.payInfoPrice = payInfoPrice;
    this.rechargeInfoContactName = rechargeInfoContactName;
    this.rechargeInfoCountryCode = rechargeInfoCountryCode;
    this.rechargeInfoLocalCurrency = rechargeInfoLocalCurrency;
    this.rechargeInfoLocalPrice = rechargeInfoLocalPrice;
    this.rechargeInfoPhoneNumber = rechargeInfoPhoneNumber;
    this.rechargeInfoPromTitle = rechargeInfoPromTitle;
    this.rechargeInfoTipLayout = rechargeInfoTipLayout;
    this.rechargeLayoutPayDetail = rechargeLayoutPayDetail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopupRechargeInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopupRechargeInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches; when attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetopup_recharge_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopupRechargeInfoBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that a break leaves the absent id here.
    int id;
    missingId: {
      // Twelve lookups in field order. If, for example, recharge_info_country_code and
      // recharge_info_tip_layout are both absent, only recharge_info_country_code is reported,
      // since the sixth lookup already breaks.
      id = R.id.pay_info_commission_price;
      TextView payInfoCommissionPrice = ViewBindings.findChildViewById(rootView, id);
      if (payInfoCommissionPrice == null) {
        break missingId;
      }

      id = R.id.pay_info_currency;
      TextView payInfoCurrency = ViewBindings.findChildViewById(rootView, id);
      if (payInfoCurrency == null) {
        break missingId;
      }

      id = R.id.pay_info_mark;
      TextView payInfoMark = ViewBindings.findChildViewById(rootView, id);
      if (payInfoMark == null) {
        break missingId;
      }

      id = R.id.pay_info_price;
      TextView payInfoPrice = ViewBindings.findChildViewById(rootView, id);
      if (payInfoPrice == null) {
        break missingId;
      }

      id = R.id.recharge_info_contact_name;
      TextView rechargeInfoContactName = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoContactName == null) {
        break missingId;
      }

      id = R.id.recharge_info_country_code;
      TextView rechargeInfoCountryCode = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoCountryCode == null) {
        break missingId;
      }

      id = R.id.recharge_info_local_currency;
      TextView rechargeInfoLocalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoLocalCurrency == null) {
        break missingId;
      }

      id = R.id.recharge_info_local_price;
      TextView rechargeInfoLocalPrice = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoLocalPrice == null) {
        break missingId;
      }

      id = R.id.recharge_info_phone_number;
      TextView rechargeInfoPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoPhoneNumber == null) {
        break missingId;
      }

      id = R.id.recharge_info_prom_title;
      AlwaysMarqueeTextView rechargeInfoPromTitle = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoPromTitle == null) {
        break missingId;
      }

      id = R.id.recharge_info_tip_layout;
      LinearLayout rechargeInfoTipLayout = ViewBindings.findChildViewById(rootView, id);
      if (rechargeInfoTipLayout == null) {
        break missingId;
      }

      id = R.id.recharge_layout_pay_detail;
      LinearLayout rechargeLayoutPayDetail = ViewBindings.findChildViewById(rootView, id);
      if (rechargeLayoutPayDetail == null) {
        break missingId;
      }

      // Casting the root requires a LinearLayout root; this runs only after all twelve children
      // were found.
      return new LayoutIntetopupRechargeInfoBinding((LinearLayout) rootView, payInfoCommissionPrice,
          payInfoCurrency, payInfoMark, payInfoPrice, rechargeInfoContactName,
          rechargeInfoCountryCode, rechargeInfoLocalCurrency, rechargeInfoLocalPrice,
          rechargeInfoPhoneNumber, rechargeInfoPromTitle, rechargeInfoTipLayout,
          rechargeLayoutPayDetail);
    }
    // Message names the first absent view by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
