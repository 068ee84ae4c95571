/*
 * Binds the activity_inte_topup_select_commission_pay layout, a LinearLayout root with thirteen
 * required children: two RelativeLayouts, a ListView, an included header, eight TextViews and an
 * AlwaysMarqueeTextView. bind looks up each id in alphabetical order of its name and wraps the
 * header under select_commission_back in a TopbarNavigationBackBinding. It throws a
 * NullPointerException naming the first id it cannot find. Either inflate overload only builds the
 * view tree and calls bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class ActivityInteTopupSelectCommissionPayBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * Same title bar id as the other top-up bindings here; each search stays within its own root.
   */
  @NonNull
  public RelativeLayout checkinTitlebar;

  /**
   * The only ListView here; it is found second, right after the title bar.
   */
  @NonNull
  public ListView lvCommissionType;

  @NonNull
  public RelativeLayout productInfoPromLayout;

  /**
   * Nested binding for the header; the raw header view is not kept.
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
   * Typed as the custom AlwaysMarqueeTextView; another class under tv_select_commission_promotion
   * fails the assignment with ClassCastException.
   */
  @NonNull
  public AlwaysMarqueeTextView tvSelectCommissionPromotion;

  @NonNull
  public TextView tvSelectCommissionSafeTip;

  @NonNull
  public TextView tvSelectCommissionSendTo;

  /**
   * Private; bind is its only caller and has null-checked all thirteen arguments first.
   */
  private ActivityInteTopupSelectCommissionPayBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkinTitlebar, @NonNull ListView lvCommissionType,
      @NonNull RelativeLayout productInfoPromLayout,
      @NonNull TopbarNavigationBackBinding selectCommissionBack, @NonNull TextView tvContactName,
      @NonNull TextView tvSelectCommissionAmount, @NonNull TextView tvSelectCommissionCountry,
      @NonNull TextView tvSelectCommissionOperator, @NonNull TextView tvSelectCommissionPay,
      @NonNull TextView tvSelectCommissionPayValue,
      @NonNull AlwaysMarqueeTextView tvSelectCommissionPromotion,
      @NonNull TextView tvSelectCommissionSafeTip, @NonNull TextView tvSelectCommissionSendTo) {
    this.rootView = rootView;
    this.checkinTitlebar = checkinTitlebar;
    this.lvCommissionType = lvCommissionType;
    this.productInfoPromLayout = productInfoPromLayout;
    this.selectCommissionBack = selectCommissionBack;
    this.tvContactName = tvContactName;
    this.tvSelectCommissionAmount = tvSelectCommissionAmount;
    this.tvSelectCommissionCountry = tvSelectCommissionCountry;
    this.tvSelectCommissionOperator = tvSelectCommissionOperator;
    this.tvSelectCommissionPay = tvSelectCommissionPay;
    this.tvSelectCommissionPayValue = tvSelectCommissionPayValue;
    this.tvSelectCommissionPromotion = tvSelectCommissionPromotion;
    this.tvSelectCommissionSafeTip = tvSelectCommissionSafeTip;
    this.tvSelectCommissionSendTo = tvSelectCommissionSendTo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupSelectCommissionPayBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached and gets no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupSelectCommissionPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; addView does so afterwards when asked. attachToParent true
    // therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_select_commission_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupSelectCommissionPayBinding bind(@NonNull View rootView) {
    int id;
    // id is set ahead of each of the thirteen searches, so a break leaves it on the missing child.
    // With both tv_contact_name and tv_select_commission_send_to absent, the break comes at
    // tv_contact_name, the fifth step, and only that id is reported.
    missingId: {
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      id = R.id.lv_commission_type;
      ListView lvCommissionType = ViewBindings.findChildViewById(rootView, id);
      if (lvCommissionType == null) {
        break missingId;
      }

      id = R.id.product_info_prom_layout;
      RelativeLayout productInfoPromLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoPromLayout == null) {
        break missingId;
      }

      id = R.id.select_commission_back;
      View selectCommissionBack = ViewBindings.findChildViewById(rootView, id);
      if (selectCommissionBack == null) {
        break missingId;
      }
      // Called only after the null check, so the nested bind always gets a found view; id still
      // reads select_commission_back while it runs.
      TopbarNavigationBackBinding binding_selectCommissionBack = TopbarNavigationBackBinding.bind(selectCommissionBack);

      id = R.id.tv_contact_name;
      TextView tvContactName = ViewBindings.findChildViewById(rootView, id);
      if (tvContactName == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_amount;
      TextView tvSelectCommissionAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionAmount == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_country;
      TextView tvSelectCommissionCountry = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionCountry == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_operator;
      TextView tvSelectCommissionOperator = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionOperator == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_pay;
      TextView tvSelectCommissionPay = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionPay == null) {
        break missingId;
      }

      // Lookups follow alphabetical id order, so tv_select_commission_pay_value comes right after
      // tv_select_commission_pay.
      id = R.id.tv_select_commission_pay_value;
      TextView tvSelectCommissionPayValue = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionPayValue == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_promotion;
      AlwaysMarqueeTextView tvSelectCommissionPromotion = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionPromotion == null) {
        break missingId;
      }

      id = R.id.tv_select_commission_safe_tip;
      TextView tvSelectCommissionSafeTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionSafeTip == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all thirteen children were found.
      id = R.id.tv_select_commission_send_to;
      TextView tvSelectCommissionSendTo = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectCommissionSendTo == null) {
        break missingId;
      }

      // The nested binding fills the fourth slot, matching the lookup order. The cast throws
      // ClassCastException unless the root is a LinearLayout.
      return new ActivityInteTopupSelectCommissionPayBinding((LinearLayout) rootView,
          checkinTitlebar, lvCommissionType, productInfoPromLayout, binding_selectCommissionBack,
          tvContactName, tvSelectCommissionAmount, tvSelectCommissionCountry,
          tvSelectCommissionOperator, tvSelectCommissionPay, tvSelectCommissionPayValue,
          tvSelectCommissionPromotion, tvSelectCommissionSafeTip, tvSelectCommissionSendTo);
    }
    // Only reached through break; getResourceName turns the stored id into package:id/name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
