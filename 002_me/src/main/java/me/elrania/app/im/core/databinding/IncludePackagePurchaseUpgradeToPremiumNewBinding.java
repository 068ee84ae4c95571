/*
 * Holds typed references to the views of the include_package_purchase_upgrade_to_premium_new
 * layout, so callers can use them without repeated id lookups. inflate builds the view tree from
 * that layout and hands its root to bind. bind looks up each required child by id and builds the
 * binding through the private constructor only when every child is present. A missing child aborts
 * with a NullPointerException naming its id, so any instance has all thirteen child references
 * set, and getRoot returns the layout's top-level LinearLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludePackagePurchaseUpgradeToPremiumNewBinding implements ViewBinding {
  /**
   * The top-level view of the inflated layout. bind casts the passed root to LinearLayout, so a
   * layout whose root is another type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnGoPremium;

  @NonNull
  public final FrameLayout flContainerLeft;

  @NonNull
  public final ConstraintLayout llFirstItem;

  @NonNull
  public final LinearLayout llLeft;

  @NonNull
  public final ConstraintLayout llSecondItem;

  @NonNull
  public final TextView tvFirstOriginPriceInfo;

  @NonNull
  public final TextView tvFirstPeriod;

  @NonNull
  public final TextView tvFirstPrice;

  @NonNull
  public final TextView tvPackageMonthDiscount;

  @NonNull
  public final TextView tvPriceDivide;

  @NonNull
  public final TextView tvSecondPeriod;

  @NonNull
  public final TextView tvSecondPrice;

  @NonNull
  public final TextView tvSubscription;

  /**
   * Private, so instances come only from bind, which passes a view for every parameter only after
   * each lookup has returned non-null.
   */
  private IncludePackagePurchaseUpgradeToPremiumNewBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGoPremium, @NonNull FrameLayout flContainerLeft,
      @NonNull ConstraintLayout llFirstItem, @NonNull LinearLayout llLeft,
      @NonNull ConstraintLayout llSecondItem, @NonNull TextView tvFirstOriginPriceInfo,
      @NonNull TextView tvFirstPeriod, @NonNull TextView tvFirstPrice,
      @NonNull TextView tvPackageMonthDiscount, @NonNull TextView tvPriceDivide,
      @NonNull TextView tvSecondPeriod, @NonNull TextView tvSecondPrice,
      @NonNull TextView tvSubscription) {
    this.rootView = rootView;
    this.btnGoPremium = btnGoPremium;
    this.flContainerLeft = flContainerLeft;
    this.llFirstItem = llFirstItem;
    this.llLeft = llLeft;
    this.llSecondItem = llSecondItem;
    this.tvFirstOriginPriceInfo = tvFirstOriginPriceInfo;
    this.tvFirstPeriod = tvFirstPeriod;
    this.tvFirstPrice = tvFirstPrice;
    this.tvPackageMonthDiscount = tvPackageMonthDiscount;
    this.tvPriceDivide = tvPriceDivide;
    this.tvSecondPeriod = tvSecondPeriod;
    this.tvSecondPrice = tvSecondPrice;
    this.tvSubscription = tvSubscription;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and the caller
   * must add it to a hierarchy itself.
   */
  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by addView only when attachToParent is true, so a caller passing true must
   * also pass a parent.
   */
  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, even when a parent is given, so the inflater returns the layout root
    // rather than the parent. The parent then only supplies layout params, and the attaching is
    // done separately below.
    View root = inflater.inflate(R.layout.include_package_purchase_upgrade_to_premium_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs the same checks as binding an already inflated view, so a layout that lacks one of the
    // ids fails here, at inflate time.
    return bind(root);
  }

  /**
   * Builds the binding for a view tree that already exists; rootView must be the root of this
   * layout.
   */
  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumNewBinding bind(@NonNull View rootView) {
    // The first missing view leaves the block and is reported below.
    int id;
    // Each step stores the id before its lookup, so after a break id names exactly the view that
    // was not found, and the lookups after it are skipped.
    missingId: {
      // Lookups run in this fixed order, so if btn_go_premium and tv_subscription were both
      // absent, only btn_go_premium would be reported.
      id = R.id.btn_go_premium;
      Button btnGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPremium == null) {
        break missingId;
      }

      id = R.id.fl_container_left;
      FrameLayout flContainerLeft = ViewBindings.findChildViewById(rootView, id);
      if (flContainerLeft == null) {
        break missingId;
      }

      id = R.id.ll_first_item;
      ConstraintLayout llFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (llFirstItem == null) {
        break missingId;
      }

      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      id = R.id.ll_second_item;
      ConstraintLayout llSecondItem = ViewBindings.findChildViewById(rootView, id);
      if (llSecondItem == null) {
        break missingId;
      }

      id = R.id.tv_first_origin_price_info;
      TextView tvFirstOriginPriceInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstOriginPriceInfo == null) {
        break missingId;
      }

      id = R.id.tv_first_period;
      TextView tvFirstPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPeriod == null) {
        break missingId;
      }

      id = R.id.tv_first_price;
      TextView tvFirstPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvFirstPrice == null) {
        break missingId;
      }

      id = R.id.tv_package_month_discount;
      TextView tvPackageMonthDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageMonthDiscount == null) {
        break missingId;
      }

      id = R.id.tv_price_divide;
      TextView tvPriceDivide = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceDivide == null) {
        break missingId;
      }

      id = R.id.tv_second_period;
      TextView tvSecondPeriod = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPeriod == null) {
        break missingId;
      }

      id = R.id.tv_second_price;
      TextView tvSecondPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvSecondPrice == null) {
        break missingId;
      }

      id = R.id.tv_subscription;
      TextView tvSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvSubscription == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null views.
      return new IncludePackagePurchaseUpgradeToPremiumNewBinding((LinearLayout) rootView,
          btnGoPremium, flContainerLeft, llFirstItem, llLeft, llSecondItem, tvFirstOriginPriceInfo,
          tvFirstPeriod, tvFirstPrice, tvPackageMonthDiscount, tvPriceDivide, tvSecondPeriod,
          tvSecondPrice, tvSubscription);
    }
    // Turns the integer id into its resource name in the package:type/entry form, so the message
    // is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
