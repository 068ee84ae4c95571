/*
 * Binds the views of the include_package_purchase_upgrade_to_premium layout: a button, two
 * ConstraintLayout items, an inner LinearLayout and eight text views under a LinearLayout root.
 * inflate creates the tree and hands the root to bind. bind resolves twelve ids in constructor
 * order, and on the first null it leaves the labeled block and throws NullPointerException with
 * that view's resource name. Only when every lookup succeeds does it call the private constructor,
 * which stores each view in a final field. getRoot returns the root for the caller to place.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludePackagePurchaseUpgradeToPremiumBinding implements ViewBinding {
  /**
   * The view given to bind, cast to LinearLayout and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed Button, so the view carrying btn_go_premium must be a Button or a subclass of it.
   */
  @NonNull
  public final Button btnGoPremium;

  /**
   * Typed ConstraintLayout despite the ll prefix; the layout must declare ll_first_item as a
   * ConstraintLayout or a subclass of it, as it must for ll_second_item.
   */
  @NonNull
  public final ConstraintLayout llFirstItem;

  /**
   * A LinearLayout found below the root, separate from rootView.
   */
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
   * Private; bind calls it only after all twelve lookups have returned non-null views.
   */
  private IncludePackagePurchaseUpgradeToPremiumBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnGoPremium, @NonNull ConstraintLayout llFirstItem,
      @NonNull LinearLayout llLeft, @NonNull ConstraintLayout llSecondItem,
      @NonNull TextView tvFirstOriginPriceInfo, @NonNull TextView tvFirstPeriod,
      @NonNull TextView tvFirstPrice, @NonNull TextView tvPackageMonthDiscount,
      @NonNull TextView tvPriceDivide, @NonNull TextView tvSecondPeriod,
      @NonNull TextView tvSecondPrice, @NonNull TextView tvSubscription) {
    this.rootView = rootView;
    this.btnGoPremium = btnGoPremium;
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

  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that root is the layout's own top view; attaching is done by the
    // following step when requested.
    View root = inflater.inflate(R.layout.include_package_purchase_upgrade_to_premium, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackagePurchaseUpgradeToPremiumBinding bind(@NonNull View rootView) {
    // Declared before the block so that its value survives the break and feeds the error message.
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // Lookups run in constructor-parameter order; for example, if btn_go_premium and
      // ll_first_item exist but ll_left does not, id is R.id.ll_left on exit and later ids are
      // never checked.
      id = R.id.btn_go_premium;
      Button btnGoPremium = ViewBindings.findChildViewById(rootView, id);
      if (btnGoPremium == null) {
        break missingId;
      }

      // The lookup result is cast to ConstraintLayout on assignment; a view of another class under
      // this id throws ClassCastException.
      id = R.id.ll_first_item;
      ConstraintLayout llFirstItem = ViewBindings.findChildViewById(rootView, id);
      if (llFirstItem == null) {
        break missingId;
      }

      // Searches descendants only, so the root's own id would not match.
      id = R.id.ll_left;
      LinearLayout llLeft = ViewBindings.findChildViewById(rootView, id);
      if (llLeft == null) {
        break missingId;
      }

      // Needs the same ConstraintLayout type as ll_first_item.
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

      // Reached only when all twelve views exist; the cast throws if the root is not a
      // LinearLayout.
      return new IncludePackagePurchaseUpgradeToPremiumBinding((LinearLayout) rootView, btnGoPremium,
          llFirstItem, llLeft, llSecondItem, tvFirstOriginPriceInfo, tvFirstPeriod, tvFirstPrice,
          tvPackageMonthDiscount, tvPriceDivide, tvSecondPeriod, tvSecondPrice, tvSubscription);
    }
    // Resolves the id of the first missing view to its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with the view's name, rather than leaving a null field to fail at first
    // use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
