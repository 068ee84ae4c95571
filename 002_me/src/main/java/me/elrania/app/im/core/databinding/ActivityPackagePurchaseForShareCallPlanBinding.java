/*
 * Wraps the activity_package_purchase_for_share_call_plan layout so callers reach its views
 * through typed fields instead of repeated lookups. Both inflate overloads end in bind. bind finds
 * each required child by id and binds the three includes through
 * IncludePackagePurchaseRulesBinding, TopbarNavigationBackBinding and
 * IncludePackagePurchaseUpgradeToPremiumBinding. Only when every lookup succeeds does it build the
 * instance. A missing view stops binding with a NullPointerException that names it, and because
 * every field is final, a built binding keeps exactly the references bind found.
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

public final class ActivityPackagePurchaseForShareCallPlanBinding implements ViewBinding {
  /**
   * Holds the same object bind received, cast to LinearLayout; getRoot hands it back unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding rather than a view: the views inside the include are reached through this
   * object's own fields.
   */
  @NonNull
  public final IncludePackagePurchaseRulesBinding includePackagePurchaseRules;

  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Bound with IncludePackagePurchaseUpgradeToPremiumBinding, so the field name and its binding
   * type differ; the view behind it is found under layout_month_recommend.
   */
  @NonNull
  public final IncludePackagePurchaseUpgradeToPremiumBinding layoutMonthRecommend;

  @NonNull
  public final TextView tvAdFree;

  @NonNull
  public final TextView tvCallAndText;

  @NonNull
  public final TextView tvGoPremiumDesc;

  @NonNull
  public final TextView tvGoPremiumTitle;

  @NonNull
  public final TextView tvLockInNumber;

  @NonNull
  public final TextView tvVoiceMail;

  private ActivityPackagePurchaseForShareCallPlanBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePackagePurchaseRulesBinding includePackagePurchaseRules,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull LinearLayout layoutContent,
      @NonNull IncludePackagePurchaseUpgradeToPremiumBinding layoutMonthRecommend,
      @NonNull TextView tvAdFree, @NonNull TextView tvCallAndText, @NonNull TextView tvGoPremiumDesc,
      @NonNull TextView tvGoPremiumTitle, @NonNull TextView tvLockInNumber,
      @NonNull TextView tvVoiceMail) {
    this.rootView = rootView;
    this.includePackagePurchaseRules = includePackagePurchaseRules;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutMonthRecommend = layoutMonthRecommend;
    this.tvAdFree = tvAdFree;
    this.tvCallAndText = tvCallAndText;
    this.tvGoPremiumDesc = tvGoPremiumDesc;
    this.tvGoPremiumTitle = tvGoPremiumTitle;
    this.tvLockInNumber = tvLockInNumber;
    this.tvVoiceMail = tvVoiceMail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached, so the
    // caller must place getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params that fit it; attaching is
    // never left to the inflater and is done by hand below, so bind sees the same root either way.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_share_call_plan, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name below.
    int id;
    // Each lookup breaks out of this block on its first null, so when several ids are missing,
    // only the earliest one in this order is reported.
    missingId: {
      id = R.id.include_package_purchase_rules;
      View includePackagePurchaseRules = ViewBindings.findChildViewById(rootView, id);
      if (includePackagePurchaseRules == null) {
        break missingId;
      }
      // The nested bind runs before the next lookup, so a view missing inside the include throws
      // from IncludePackagePurchaseRulesBinding.bind with its own message, ahead of any later
      // missing id here.
      IncludePackagePurchaseRulesBinding binding_includePackagePurchaseRules = IncludePackagePurchaseRulesBinding.bind(includePackagePurchaseRules);

      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.layout_content;
      // findChildViewById returns whatever type the assignment asks for, so a view under
      // layout_content that is not a LinearLayout throws ClassCastException here instead of the
      // missing-view error.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_month_recommend;
      View layoutMonthRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthRecommend == null) {
        break missingId;
      }
      IncludePackagePurchaseUpgradeToPremiumBinding binding_layoutMonthRecommend = IncludePackagePurchaseUpgradeToPremiumBinding.bind(layoutMonthRecommend);

      id = R.id.tv_ad_free;
      TextView tvAdFree = ViewBindings.findChildViewById(rootView, id);
      if (tvAdFree == null) {
        break missingId;
      }

      id = R.id.tv_call_and_text;
      TextView tvCallAndText = ViewBindings.findChildViewById(rootView, id);
      if (tvCallAndText == null) {
        break missingId;
      }

      id = R.id.tv_go_premium_desc;
      TextView tvGoPremiumDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPremiumDesc == null) {
        break missingId;
      }

      id = R.id.tv_go_premium_title;
      TextView tvGoPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGoPremiumTitle == null) {
        break missingId;
      }

      id = R.id.tv_lock_in_number;
      TextView tvLockInNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvLockInNumber == null) {
        break missingId;
      }

      id = R.id.tv_voice_mail;
      TextView tvVoiceMail = ViewBindings.findChildViewById(rootView, id);
      if (tvVoiceMail == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the cast requires the layout root to be a
      // LinearLayout.
      return new ActivityPackagePurchaseForShareCallPlanBinding((LinearLayout) rootView,
          binding_includePackagePurchaseRules, binding_layoutBack, layoutContent,
          binding_layoutMonthRecommend, tvAdFree, tvCallAndText, tvGoPremiumDesc, tvGoPremiumTitle,
          tvLockInNumber, tvVoiceMail);
    }
    // getResourceName turns the int id back into its full resource name, so the message names the
    // view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
