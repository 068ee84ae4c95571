/*
 * Binds the five text views of the include_package_purchase_for_share_call_plan_rules layout,
 * whose root is a LinearLayout. inflate produces the tree and delegates to bind. bind fetches each
 * view by id in declaration order and either builds the binding or throws on the first view it
 * cannot find. The fields are not final and can be reassigned by any holder of the instance.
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

public final class IncludePackagePurchaseForShareCallPlanRulesBinding implements ViewBinding {
  /**
   * Same object as the view given to bind, cast to LinearLayout.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView tvManageSubscription;

  @NonNull
  public TextView tvPackageCallTextsLimited;

  @NonNull
  public TextView tvPackagePhoneLimited;

  @NonNull
  public TextView tvPackageRuleFairUse;

  @NonNull
  public TextView tvPackageRuleService;

  /**
   * Private; bind supplies all five non-null views.
   */
  private IncludePackagePurchaseForShareCallPlanRulesBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvManageSubscription, @NonNull TextView tvPackageCallTextsLimited,
      @NonNull TextView tvPackagePhoneLimited, @NonNull TextView tvPackageRuleFairUse,
      @NonNull TextView tvPackageRuleService) {
    this.rootView = rootView;
    this.tvManageSubscription = tvManageSubscription;
    this.tvPackageCallTextsLimited = tvPackageCallTextsLimited;
    this.tvPackagePhoneLimited = tvPackagePhoneLimited;
    this.tvPackageRuleFairUse = tvPackageRuleFairUse;
    this.tvPackageRuleService = tvPackageRuleService;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePackagePurchaseForShareCallPlanRulesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePackagePurchaseForShareCallPlanRulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout params here because attachToRoot is false, so root
    // is the layout's own top view.
    View root = inflater.inflate(R.layout.include_package_purchase_for_share_call_plan_rules, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePackagePurchaseForShareCallPlanRulesBinding bind(@NonNull View rootView) {
    // Holds the id currently being resolved so the failure path can report it.
    int id;
    // A null result breaks out at once, so views after the missing one are never looked up.
    missingId: {
      // findChildViewById does not match rootView itself, only its descendants.
      id = R.id.tv_manage_subscription;
      TextView tvManageSubscription = ViewBindings.findChildViewById(rootView, id);
      if (tvManageSubscription == null) {
        break missingId;
      }

      id = R.id.tv_package_call_texts_limited;
      TextView tvPackageCallTextsLimited = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageCallTextsLimited == null) {
        break missingId;
      }

      id = R.id.tv_package_phone_limited;
      TextView tvPackagePhoneLimited = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePhoneLimited == null) {
        break missingId;
      }

      id = R.id.tv_package_rule_fair_use;
      TextView tvPackageRuleFairUse = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRuleFairUse == null) {
        break missingId;
      }

      id = R.id.tv_package_rule_service;
      TextView tvPackageRuleService = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageRuleService == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new IncludePackagePurchaseForShareCallPlanRulesBinding((LinearLayout) rootView,
          tvManageSubscription, tvPackageCallTextsLimited, tvPackagePhoneLimited,
          tvPackageRuleFairUse, tvPackageRuleService);
    }
    // Reports the first missing view by full resource name, not by raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
