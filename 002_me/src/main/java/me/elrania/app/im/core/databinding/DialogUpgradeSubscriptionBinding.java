/*
 * Holds typed references to the views of the dialog_upgrade_subscription layout, so callers reach
 * them without their own id lookups. Either inflate overload builds the view tree and hands its
 * root to bind. bind resolves each required child by id and wraps the two included product layouts
 * in their own binding objects. It then returns a fully populated instance, or throws naming the
 * first id it could not find. Callers use getRoot when they need the top view to show or attach.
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

/**
 * Instances come only from bind because the constructor is private. All fields are final, so each
 * reference stays fixed to the view found at bind time.
 */
public final class DialogUpgradeSubscriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the child found under layout_annual_product. layoutMonthlyProduct below uses the same
   * binding type for a second copy, told apart only by its id.
   */
  @NonNull
  public final IncludeProductItemWithDiscountBinding layoutAnnualProduct;

  @NonNull
  public final IncludeProductItemWithDiscountBinding layoutMonthlyProduct;

  @NonNull
  public final TextView tvCurrentPlan;

  @NonNull
  public final TextView tvUpgradeCancel;

  @NonNull
  public final TextView tvUpgradeDesc;

  private DialogUpgradeSubscriptionBinding(@NonNull LinearLayout rootView,
      @NonNull IncludeProductItemWithDiscountBinding layoutAnnualProduct,
      @NonNull IncludeProductItemWithDiscountBinding layoutMonthlyProduct,
      @NonNull TextView tvCurrentPlan, @NonNull TextView tvUpgradeCancel,
      @NonNull TextView tvUpgradeDesc) {
    this.rootView = rootView;
    this.layoutAnnualProduct = layoutAnnualProduct;
    this.layoutMonthlyProduct = layoutMonthlyProduct;
    this.tvCurrentPlan = tvCurrentPlan;
    this.tvUpgradeCancel = tvUpgradeCancel;
    this.tvUpgradeDesc = tvUpgradeDesc;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUpgradeSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUpgradeSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params of the parent's type for the
    // root. attachToRoot stays false, so the root is added at most once, in the next step. When
    // attachToParent is true the parent must not be null.
    View root = inflater.inflate(R.layout.dialog_upgrade_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUpgradeSubscriptionBinding bind(@NonNull View rootView) {
    // Each missing child breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.layout_annual_product;
      View layoutAnnualProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutAnnualProduct == null) {
        break missingId;
      }
      // Any exception thrown inside the nested bind leaves this method as is, not through the
      // missingId path.
      IncludeProductItemWithDiscountBinding binding_layoutAnnualProduct = IncludeProductItemWithDiscountBinding.bind(layoutAnnualProduct);

      id = R.id.layout_monthly_product;
      View layoutMonthlyProduct = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthlyProduct == null) {
        break missingId;
      }
      IncludeProductItemWithDiscountBinding binding_layoutMonthlyProduct = IncludeProductItemWithDiscountBinding.bind(layoutMonthlyProduct);

      id = R.id.tv_current_plan;
      TextView tvCurrentPlan = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentPlan == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_cancel;
      TextView tvUpgradeCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeCancel == null) {
        break missingId;
      }

      id = R.id.tv_upgrade_desc;
      TextView tvUpgradeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvUpgradeDesc == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's top view is not a LinearLayout.
      return new DialogUpgradeSubscriptionBinding((LinearLayout) rootView, binding_layoutAnnualProduct,
          binding_layoutMonthlyProduct, tvCurrentPlan, tvUpgradeCancel, tvUpgradeDesc);
    }
    // getResourceName gives the package-qualified name of the id. So a missing tv_upgrade_cancel
    // is reported by its full resource name, not by the bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
