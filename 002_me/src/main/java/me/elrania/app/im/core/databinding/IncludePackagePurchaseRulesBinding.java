/*
 * Binds the views of the include_package_purchase_rules layout, whose LinearLayout root is also
 * exposed as llNotes. inflate builds the tree and calls bind, which takes llNotes straight from
 * the root and looks up four text views by id, throwing on the first missing one. All fields are
 * final, so an instance stays tied to the tree it was bound to.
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

public final class IncludePackagePurchaseRulesBinding implements ViewBinding {
  /**
   * Refers to the same object as llNotes; getRoot and llNotes both return it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by lookup but taken directly from the root view, so it can never be reported as
   * missing.
   */
  @NonNull
  public final LinearLayout llNotes;

  @NonNull
  public final TextView privateBuyNoteBillingPeriodTip;

  @NonNull
  public final TextView privateBuyNoteTip;

  @NonNull
  public final TextView tvFeedback;

  @NonNull
  public final TextView tvPackageRuleFairUse;

  private IncludePackagePurchaseRulesBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llNotes, @NonNull TextView privateBuyNoteBillingPeriodTip,
      @NonNull TextView privateBuyNoteTip, @NonNull TextView tvFeedback,
      @NonNull TextView tvPackageRuleFairUse) {
    this.rootView = rootView;
    this.llNotes = llNotes;
    this.privateBuyNoteBillingPeriodTip = privateBuyNoteBillingPeriodTip;
    this.privateBuyNoteTip = privateBuyNoteTip;
    this.tvFeedback = tvFeedback;
    this.tvPackageRuleFairUse = tvPackageRuleFairUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePackagePurchaseRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackagePurchaseRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.include_package_purchase_rules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackagePurchaseRulesBinding bind(@NonNull View rootView) {
    int id;
    // Leaves the block with the id of the first view that is missing.
    missingId: {
      // The root is used as llNotes because findChildViewById skips the root itself; a
      // non-LinearLayout root throws ClassCastException here, before any id is checked.
      LinearLayout llNotes = (LinearLayout) rootView;

      // id is first set here, so any break reports one of the four text view ids.
      id = R.id.private_buy_note_billing_period_tip;
      TextView privateBuyNoteBillingPeriodTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteBillingPeriodTip == null) {
        break missingId;
      }

      id = R.id.private_buy_note_tip;
      TextView privateBuyNoteTip = ViewBindings.findChildViewById(rootView, id);
      if (privateBuyNoteTip == null) {
        break missingId;
      }

      id = R.id.tv_feedback;
      TextView tvFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvFeedback == null) {
        break missingId;
      }

      id = R.id.tv_package_rule_fair_use;
      TextView tvPackageRuleFairUse = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRuleFairUse == null) {
        break missingId;
      }

      // Passes the root twice, once as rootView and once as llNotes.
      return new IncludePackagePurchaseRulesBinding((LinearLayout) rootView, llNotes,
          privateBuyNoteBillingPeriodTip, privateBuyNoteTip, tvFeedback, tvPackageRuleFairUse);
    }
    // Turns the first missing id into a readable resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
