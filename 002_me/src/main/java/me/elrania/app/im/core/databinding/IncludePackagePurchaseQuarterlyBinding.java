/*
 * Binds the views of the include_package_purchase_quarterly layout: one button, one inner
 * LinearLayout and three text views under a LinearLayout root. inflate builds the tree and calls
 * bind, which checks the five ids in a fixed order and throws naming the first one absent. The
 * fields are public and not final, so their references may change after construction.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class IncludePackagePurchaseQuarterlyBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires it to be a LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  /**
   * Typed Button, so the view with this id must be a Button or a subclass of it.
   */
  @NonNull
  public Button btnQuarterPricePerMonth;

  /**
   * The inner container, kept separate from rootView because findChildViewById searched for it
   * below the root.
   */
  @NonNull
  public LinearLayout llQuarterPricePerMonthBillQuarterly;

  @NonNull
  public TextView tvLabelBillQuarterly;

  @NonNull
  public TextView tvPackageQuarterDiscount;

  @NonNull
  public TextView tvQuarterPricePerMonthBillQuarterly;

  private IncludePackagePurchaseQuarterlyBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnQuarterPricePerMonth,
      @NonNull LinearLayout llQuarterPricePerMonthBillQuarterly,
      @NonNull TextView tvLabelBillQuarterly, @NonNull TextView tvPackageQuarterDiscount,
      @NonNull TextView tvQuarterPricePerMonthBillQuarterly) {
    this.rootView = rootView;
    this.btnQuarterPricePerMonth = btnQuarterPricePerMonth;
    this.llQuarterPricePerMonthBillQuarterly = llQuarterPricePerMonthBillQuarterly;
    this.tvLabelBillQuarterly = tvLabelBillQuarterly;
    this.tvPackageQuarterDiscount = tvPackageQuarterDiscount;
    this.tvQuarterPricePerMonthBillQuarterly = tvQuarterPricePerMonthBillQuarterly;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePackagePurchaseQuarterlyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackagePurchaseQuarterlyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that root is the layout's top view whether or not a
    // parent is given.
    View root = inflater.inflate(R.layout.include_package_purchase_quarterly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackagePurchaseQuarterlyBinding bind(@NonNull View rootView) {
    int id;
    // Breaks out on the first null lookup with id naming that view.
    missingId: {
      id = R.id.btn_quarter_price_per_month;
      // The result is cast to Button on assignment; a non-Button view with this id throws
      // ClassCastException.
      Button btnQuarterPricePerMonth = ViewBindings.findChildViewById(rootView, id);
      if (btnQuarterPricePerMonth == null) {
        break missingId;
      }

      id = R.id.ll_quarter_price_per_month_bill_quarterly;
      // A LinearLayout placed below the root; an id on the root itself would not be found by this
      // lookup.
      LinearLayout llQuarterPricePerMonthBillQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (llQuarterPricePerMonthBillQuarterly == null) {
        break missingId;
      }

      id = R.id.tv_label_bill_quarterly;
      TextView tvLabelBillQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (tvLabelBillQuarterly == null) {
        break missingId;
      }

      id = R.id.tv_package_quarter_discount;
      TextView tvPackageQuarterDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageQuarterDiscount == null) {
        break missingId;
      }

      id = R.id.tv_quarter_price_per_month_bill_quarterly;
      TextView tvQuarterPricePerMonthBillQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarterPricePerMonthBillQuarterly == null) {
        break missingId;
      }

      // Reached only when all five views exist.
      return new IncludePackagePurchaseQuarterlyBinding((LinearLayout) rootView,
          btnQuarterPricePerMonth, llQuarterPricePerMonthBillQuarterly, tvLabelBillQuarterly,
          tvPackageQuarterDiscount, tvQuarterPricePerMonthBillQuarterly);
    }
    // Names the missing view in the exception instead of giving the raw id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
