/*
 * Binds layout_intetop_pay_info, a LinearLayout root with eleven required descendants: six
 * TextViews, one AlwaysMarqueeTextView, one ImageView, one RelativeLayout and two LinearLayouts.
 * The inflate overloads inflate the resource, optionally attach it, and pass the root to bind.
 * bind looks each id up under that root in field order and builds the object only when all eleven
 * are present, otherwise throwing with the first absent id. Afterwards the binding merely holds
 * the references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

public final class LayoutIntetopPayInfoBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView chargeInfoLocalCurrency;

  @NonNull
  public TextView chargeInfoLocalPrice;

  /**
   * chargeInfoPromLayout is a RelativeLayout and chargeInfoPromTitle an AlwaysMarqueeTextView;
   * both are found directly under the root, with no check that one contains the other.
   */
  @NonNull
  public RelativeLayout chargeInfoPromLayout;

  @NonNull
  public AlwaysMarqueeTextView chargeInfoPromTitle;

  /**
   * layoutLocalPrice and layoutPayDetail are LinearLayout containers, bound by id like the text
   * views.
   */
  @NonNull
  public LinearLayout layoutLocalPrice;

  @NonNull
  public LinearLayout layoutPayDetail;

  @NonNull
  public ImageView payInfoCardIcon;

  /**
   * The pay_info_* ids also appear in LayoutIntetopupRechargeInfoBinding; since each lookup
   * searches only under its own root, the two bindings do not interfere.
   */
  @NonNull
  public TextView payInfoCommissionPrice;

  @NonNull
  public TextView payInfoCurrency;

  @NonNull
  public TextView payInfoMark;

  @NonNull
  public TextView payInfoPrice;

  private LayoutIntetopPayInfoBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chargeInfoLocalCurrency, @NonNull TextView chargeInfoLocalPrice,
      @NonNull RelativeLayout chargeInfoPromLayout,
      @NonNull AlwaysMarqueeTextView chargeInfoPromTitle, @NonNull LinearLayout layoutLocalPrice,
      @NonNull LinearLayout layoutPayDetail, @NonNull ImageView payInfoCardIcon,
      @NonNull TextView payInfoCommissionPrice, @NonNull TextView payInfoCurrency,
      @NonNull TextView payInfoMark, @NonNull TextView payInfoPrice) {
    this.rootView = rootView;
    this.chargeInfoLocalCurrency = chargeInfoLocalCurrency;
    this.chargeInfoLocalPrice = chargeInfoLocalPrice;
    this.chargeInfoPromLayout = chargeInfoPromLayout;
    this.chargeInfoPromTitle = chargeInfoPromTitle;
    this.layoutLocalPrice = layoutLocalPrice;
    this.layoutPayDetail = layoutPayDetail;
    this.payInfoCardIcon = payInfoCardIcon;
    this.payInfoCommissionPrice = payInfoCommissionPrice;
    this.payInfoCurrency = payInfoCurrency;
    this.payInfoMark = payInfoMark;
    this.payInfoPrice = payInfoPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutIntetopPayInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutIntetopPayInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; when attachToParent is true, addView below does it and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_intetop_pay_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutIntetopPayInfoBinding bind(@NonNull View rootView) {
    // Holds the id being looked up at each step, so a break leaves the missing one here for the
    // error message.
    int id;
    missingId: {
      // Lookups follow the field order, from charge_info_local_currency through pay_info_price.
      // If, say, layout_pay_detail and pay_info_mark are both absent, only layout_pay_detail is
      // reported, because the sixth lookup already breaks.
      id = R.id.charge_info_local_currency;
      TextView chargeInfoLocalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoLocalCurrency == null) {
        break missingId;
      }

      id = R.id.charge_info_local_price;
      TextView chargeInfoLocalPrice = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoLocalPrice == null) {
        break missingId;
      }

      id = R.id.charge_info_prom_layout;
      RelativeLayout chargeInfoPromLayout = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoPromLayout == null) {
        break missingId;
      }

      id = R.id.charge_info_prom_title;
      // A view of a different class under charge_info_prom_title causes ClassCastException at this
      // assignment, not the missing-view exception.
      AlwaysMarqueeTextView chargeInfoPromTitle = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoPromTitle == null) {
        break missingId;
      }

      id = R.id.layout_local_price;
      LinearLayout layoutLocalPrice = ViewBindings.findChildViewById(rootView, id);
      if (layoutLocalPrice == null) {
        break missingId;
      }

      id = R.id.layout_pay_detail;
      LinearLayout layoutPayDetail = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayDetail == null) {
        break missingId;
      }

      id = R.id.pay_info_card_icon;
      ImageView payInfoCardIcon = ViewBindings.findChildViewById(rootView, id);
      if (payInfoCardIcon == null) {
        break missingId;
      }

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

      // The root must be a LinearLayout; any other root type fails at this cast after all eleven
      // lookups succeeded.
      return new LayoutIntetopPayInfoBinding((LinearLayout) rootView, chargeInfoLocalCurrency,
          chargeInfoLocalPrice, chargeInfoPromLayout, chargeInfoPromTitle, layoutLocalPrice,
          layoutPayDetail, payInfoCardIcon, payInfoCommissionPrice, payInfoCurrency, payInfoMark,
          payInfoPrice);
    }
    // Converts the held id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
