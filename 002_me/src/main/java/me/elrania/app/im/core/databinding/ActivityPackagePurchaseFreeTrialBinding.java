/*
 * Binds the activity_package_purchase_free_trial layout, rooted at a RelativeLayout, to typed
 * fields. These cover the subscribe button, the annual and quarterly plan blocks, the price and
 * title texts, a skip text, and the back-bar and rules includes. Every inflate path ends in bind.
 * bind checks each required id in a fixed order, binds the two includes through their own binding
 * classes as it reaches them, and throws a NullPointerException that names the first id it cannot
 * find. Unlike the share-call-plan bindings, these fields are not final.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * The private constructor leaves bind as the only way to get an instance, and bind passes only
 * views it has already checked for null.
 */
public final class ActivityPackagePurchaseFreeTrialBinding implements ViewBinding {
  /**
   * Not final, but within this class it is assigned only in the constructor; getRoot returns it.
   */
  @NonNull
  private RelativeLayout rootView;

  /**
   * Public and not final: code holding this binding can replace any of these references, after
   * which a field no longer has to match what bind found.
   */
  @NonNull
  public Button btnSubscribe;

  @NonNull
  public ConstraintLayout clPlanAnnual;

  @NonNull
  public ConstraintLayout clPlanQuarterly;

  /**
   * Looked up like any other view, so the layout must keep a Guideline with id guide_line, or bind
   * fails.
   */
  @NonNull
  public Guideline guideLine;

  /**
   * layoutBack and layoutRules hold nested bindings, not views; the views inside each include are
   * reached through those bindings' fields.
   */
  @NonNull
  public TopbarNavigationBackBinding layoutBack;

  /**
   * A ScrollView here, whereas the share-call-plan binding's layoutContent is a LinearLayout; the
   * same field name does not mean the same type.
   */
  @NonNull
  public ScrollView layoutContent;

  @NonNull
  public IncludePackagePurchaseRulesBinding layoutRules;

  @NonNull
  public RelativeLayout rlTitlebar;

  @NonNull
  public TextView tvAnnualPrice;

  @NonNull
  public TextView tvAnnualTitle;

  @NonNull
  public TextView tvDescUnlimited;

  @NonNull
  public TextView tvDiscount;

  @NonNull
  public TextView tvPhoneNumber;

  @NonNull
  public TextView tvQuarterlyPrice;

  @NonNull
  public TextView tvQuarterlyTitle;

  @NonNull
  public TextView tvSkip;

  private ActivityPackagePurchaseFreeTrialBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnSubscribe, @NonNull ConstraintLayout clPlanAnnual,
      @NonNull ConstraintLayout clPlanQuarterly, @NonNull Guideline guideLine,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull ScrollView layoutContent,
      @NonNull IncludePackagePurchaseRulesBinding layoutRules, @NonNull RelativeLayout rlTitlebar,
      @NonNull TextView tvAnnualPrice, @NonNull TextView tvAnnualTitle,
      @NonNull TextView tvDescUnlimited, @NonNull TextView tvDiscount,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvQuarterlyPrice,
      @NonNull TextView tvQuarterlyTitle, @NonNull TextView tvSkip) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.clPlanAnnual = clPlanAnnual;
    this.clPlanQuarterly = clPlanQuarterly;
    this.guideLine = guideLine;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutRules = layoutRules;
    this.rlTitlebar = rlTitlebar;
    this.tvAnnualPrice = tvAnnualPrice;
    this.tvAnnualTitle = tvAnnualTitle;
    this.tvDescUnlimited = tvDescUnlimited;
    this.tvDiscount = tvDiscount;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvQuarterlyPrice = tvQuarterlyPrice;
    this.tvQuarterlyTitle = tvQuarterlyTitle;
    this.tvSkip = tvSkip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagePurchaseFreeTrialBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseFreeTrialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here; any attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_package_purchase_free_trial, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseFreeTrialBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so the code after the block can name the view that
    // was missing.
    int id;
    // Any null breaks out of this block; the ids are checked in this order, so with several
    // missing, only the first is reported.
    missingId: {
      id = R.id.btn_subscribe;
      Button btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      id = R.id.cl_plan_annual;
      // The assignment casts the result to ConstraintLayout; a view of another type under
      // cl_plan_annual throws ClassCastException rather than the missing-view error.
      ConstraintLayout clPlanAnnual = ViewBindings.findChildViewById(rootView, id);
      if (clPlanAnnual == null) {
        break missingId;
      }

      id = R.id.cl_plan_quarterly;
      ConstraintLayout clPlanQuarterly = ViewBindings.findChildViewById(rootView, id);
      if (clPlanQuarterly == null) {
        break missingId;
      }

      id = R.id.guide_line;
      Guideline guideLine = ViewBindings.findChildViewById(rootView, id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      // The back bar's own children are checked here, before layout_content, so a failure inside
      // the include is what gets reported first.
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.layout_content;
      ScrollView layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_rules;
      View layoutRules = ViewBindings.findChildViewById(rootView, id);
      if (layoutRules == null) {
        break missingId;
      }
      // IncludePackagePurchaseRulesBinding.bind checks the rules include's children; an error
      // there surfaces before rl_titlebar and the text views are checked.
      IncludePackagePurchaseRulesBinding binding_layoutRules = IncludePackagePurchaseRulesBinding.bind(layoutRules);

      id = R.id.rl_titlebar;
      RelativeLayout rlTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (rlTitlebar == null) {
        break missingId;
      }

      id = R.id.tv_annual_price;
      TextView tvAnnualPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualPrice == null) {
        break missingId;
      }

      id = R.id.tv_annual_title;
      TextView tvAnnualTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnualTitle == null) {
        break missingId;
      }

      id = R.id.tv_desc_unlimited;
      TextView tvDescUnlimited = ViewBindings.findChildViewById(rootView, id);
      if (tvDescUnlimited == null) {
        break missingId;
      }

      id = R.id.tv_discount;
      TextView tvDiscount = ViewBindings.findChildViewById(rootView, id);
      if (tvDiscount == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_quarterly_price;
      TextView tvQuarterlyPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarterlyPrice == null) {
        break missingId;
      }

      id = R.id.tv_quarterly_title;
      TextView tvQuarterlyTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvQuarterlyTitle == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new ActivityPackagePurchaseFreeTrialBinding((RelativeLayout) rootView, btnSubscribe,
          clPlanAnnual, clPlanQuarterly, guideLine, binding_layoutBack, layoutContent,
          binding_layoutRules, rlTitlebar, tvAnnualPrice, tvAnnualTitle, tvDescUnlimited,
          tvDiscount, tvPhoneNumber, tvQuarterlyPrice, tvQuarterlyTitle, tvSkip);
    }
    // For example, if tv_skip alone is missing, every earlier lookup passes, id ends as tv_skip's
    // id, and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
