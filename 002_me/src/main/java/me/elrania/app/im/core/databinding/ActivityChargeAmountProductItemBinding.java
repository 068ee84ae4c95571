/*
 * Connects the activity_charge_amount_product_item layout to typed references, two of which are
 * AlwaysMarqueeTextView. inflate builds the tree and passes it to bind. bind looks up 13 required
 * children in order and hands them, with the root cast to LinearLayout, to the private
 * constructor. The first child that cannot be found ends bind with NullPointerException naming its
 * id, so an instance holds every listed view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.AlwaysMarqueeTextView;

/**
 * Built only through bind; the constructor is private.
 */
public final class ActivityChargeAmountProductItemBinding implements ViewBinding {

  /**
   * The view passed to bind, cast to LinearLayout after the 13 lookups; returned by getRoot.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Found under product_info_layout, the first lookup, so it is reported before any other missing
   * view.
   */
  @NonNull
  public LinearLayout productInfoLayout;

  /**
   * Found under product_info_local_currency, the second lookup.
   */
  @NonNull
  public TextView productInfoLocalCurrency;

  /**
   * Found under product_info_local_price, the third lookup.
   */
  @NonNull
  public TextView productInfoLocalPrice;

  /**
   * Found under product_info_local_price_layout, the fourth lookup.
   */
  @NonNull
  public LinearLayout productInfoLocalPriceLayout;

  /**
   * Found under product_info_prom_layout, the fifth lookup. The assignment in bind types it as a
   * RelativeLayout.
   */
  @NonNull
  public RelativeLayout productInfoPromLayout;

  /**
   * Found under product_info_prom_title, the sixth lookup. The assignment requires an
   * AlwaysMarqueeTextView, so a view not of that class under this id throws ClassCastException.
   */
  @NonNull
  public AlwaysMarqueeTextView productInfoPromTitle;

  /**
   * Found under product_item_layout, the seventh lookup.
   */
  @NonNull
  public LinearLayout productItemLayout;

  /**
   * Found under product_local_price_tip, the eighth lookup.
   */
  @NonNull
  public TextView productLocalPriceTip;

  /**
   * Found under product_pay_currency, the ninth lookup.
   */
  @NonNull
  public TextView productPayCurrency;

  /**
   * Found under product_pay_price, the tenth lookup.
   */
  @NonNull
  public TextView productPayPrice;

  /**
   * Found under product_promotion_end_info, the eleventh lookup, with the same
   * AlwaysMarqueeTextView typing rule as product_info_prom_title.
   */
  @NonNull
  public AlwaysMarqueeTextView productPromotionEndInfo;

  /**
   * Found under product_promotion_end_layout, the twelfth lookup.
   */
  @NonNull
  public LinearLayout productPromotionEndLayout;

  /**
   * Found under pruduct_pay_layout, the last of the 13 lookups, so it is named only when every
   * earlier view exists.
   */
  @NonNull
  public LinearLayout pruductPayLayout;

  /**
   * Stores the 13 children in lookup order without checking them.
   */
  private ActivityChargeAmountProductItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout productInfoLayout, @NonNull TextView productInfoLocalCurrency,
      @NonNull TextView productInfoLocalPrice, @NonNull LinearLayout productInfoLocalPriceLayout,
      @NonNull RelativeLayout productInfoPromLayout,
      @NonNull AlwaysMarqueeTextView productInfoPromTitle, @NonNull LinearLayout productItemLayout,
      @NonNull TextView productLocalPriceTip, @NonNull TextView productPayCurrency,
      @NonNull TextView productPayPrice, @NonNull AlwaysMarqueeTextView productPromotionEndInfo,
      @NonNull LinearLayout productPromotionEndLayout, @NonNull LinearLayout pruductPayLayout) {
    this.rootView = rootView;
    this.productInfoLayout = productInfoLayout;
    this.productInfoLocalCurrency = productInfoLocalCurrency;
    this.productInfoLocalPrice = productInfoLocalPrice;
    this.productInfoLocalPriceLayout = productInfoLocalPriceLayout;
    this.productInfoPromLayout = productInfoPromLayout;
    this.productInfoPromTitle = productInfoPromTitle;
    this.productItemLayout = productItemLayout;
    this.productLocalPriceTip = productLocalPriceTip;
    this.productPayCurrency = productPayCurrency;
    this.productPayPrice = productPayPrice;
    this.productPromotionEndInfo = productPromotionEndInfo;
    this.productPromotionEndLayout = productPromotionEndLayout;
    this.pruductPayLayout = pruductPayLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChargeAmountProductItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChargeAmountProductItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the item root. When attachToParent is true it is then added to
    // parent, which must not be null.
    View root = inflater.inflate(R.layout.activity_charge_amount_product_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChargeAmountProductItemBinding bind(@NonNull View rootView) {
    int id;
    // The first null lookup leaves the block with id unchanged. For example, if
    // product_pay_currency and product_promotion_end_info are both absent, the first is ninth and
    // the second eleventh, so product_pay_currency is reported.
    missingId: {
      id = R.id.product_info_layout;
      LinearLayout productInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLayout == null) {
        break missingId;
      }

      id = R.id.product_info_local_currency;
      TextView productInfoLocalCurrency = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLocalCurrency == null) {
        break missingId;
      }

      id = R.id.product_info_local_price;
      TextView productInfoLocalPrice = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLocalPrice == null) {
        break missingId;
      }

      id = R.id.product_info_local_price_layout;
      LinearLayout productInfoLocalPriceLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoLocalPriceLayout == null) {
        break missingId;
      }

      id = R.id.product_info_prom_layout;
      RelativeLayout productInfoPromLayout = ViewBindings.findChildViewById(rootView, id);
      if (productInfoPromLayout == null) {
        break missingId;
      }

      id = R.id.product_info_prom_title;
      AlwaysMarqueeTextView productInfoPromTitle = ViewBindings.findChildViewById(rootView, id);
      if (productInfoPromTitle == null) {
        break missingId;
      }

      id = R.id.product_item_layout;
      LinearLayout productItemLayout = ViewBindings.findChildViewById(rootView, id);
      if (productItemLayout == null) {
        break missingId;
      }

      id = R.id.product_local_price_tip;
      TextView productLocalPriceTip = ViewBindings.findChildViewById(rootView, id);
      if (productLocalPriceTip == null) {
        break missingId;
      }

      id = R.id.product_pay_currency;
      TextView productPayCurrency = ViewBindings.findChildViewById(rootView, id);
      if (productPayCurrency == null) {
        break missingId;
      }

      id = R.id.product_pay_price;
      TextView productPayPrice = ViewBindings.findChildViewById(rootView, id);
      if (productPayPrice == null) {
        break missingId;
      }

      id = R.id.product_promotion_end_info;
      AlwaysMarqueeTextView productPromotionEndInfo = ViewBindings.findChildViewById(rootView, id);
      if (productPromotionEndInfo == null) {
        break missingId;
      }

      id = R.id.product_promotion_end_layout;
      LinearLayout productPromotionEndLayout = ViewBindings.findChildViewById(rootView, id);
      if (productPromotionEndLayout == null) {
        break missingId;
      }

      id = R.id.pruduct_pay_layout;
      LinearLayout pruductPayLayout = ViewBindings.findChildViewById(rootView, id);
      if (pruductPayLayout == null) {
        break missingId;
      }

      // Reached only when all 13 lookups returned views.
      return new ActivityChargeAmountProductItemBinding((LinearLayout) rootView, productInfoLayout,
          productInfoLocalCurrency, productInfoLocalPrice, productInfoLocalPriceLayout,
          productInfoPromLayout, productInfoPromTitle, productItemLayout, productLocalPriceTip,
          productPayCurrency, productPayPrice, productPromotionEndInfo, productPromotionEndLayout,
          pruductPayLayout);
    }
    // Converts the failed id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
