/*
 * Inflates activity_package_purchase and binds its LinearLayout root to eleven required children.
 * Three of these are included layouts wrapped in their own binding classes:
 * IncludePackagePurchaseRulesBinding, TopbarNavigationBackBinding and
 * IncludePackagePurchaseUpgradeToPremiumNewBinding. The rest are a LinearLayout and seven
 * TextViews. Callers go through inflate or bind, because the constructor is private and takes only
 * values bind has already checked. bind walks the ids in a fixed order, binds each include as soon
 * as it is found, and gives up at the first missing id with a NullPointerException carrying its
 * resource name.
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

public final class ActivityPackagePurchaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the view with id include_package_purchase_rules; the children of that included
   * layout are reached through its own fields, not through fields of this class.
   */
  @NonNull
  public final IncludePackagePurchaseRulesBinding includePackagePurchaseRules;

  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * Holds the IncludePackagePurchaseUpgradeToPremiumNewBinding built from the view with id
   * layout_month_recommend.
   */
  @NonNull
  public final IncludePackagePurchaseUpgradeToPremiumNewBinding layoutMonthRecommend;

  @NonNull
  public final TextView tvAdFree;

  @NonNull
  public final TextView tvCallAndText;

  @NonNull
  public final TextView tvCallForwarding;

  @NonNull
  public final TextView tvGoPremiumDesc;

  @NonNull
  public final TextView tvGoPremiumTitle;

  @NonNull
  public final TextView tvLockInNumber;

  @NonNull
  public final TextView tvVoiceMail;

  /**
   * Called only from bind, once all eleven children and nested bindings exist.
   */
  private ActivityPackagePurchaseBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePackagePurchaseRulesBinding includePackagePurchaseRules,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull LinearLayout layoutContent,
      @NonNull IncludePackagePurchaseUpgradeToPremiumNewBinding layoutMonthRecommend,
      @NonNull TextView tvAdFree, @NonNull TextView tvCallAndText, @NonNull TextView tvCallForwarding,
      @NonNull TextView tvGoPremiumDesc, @NonNull TextView tvGoPremiumTitle,
      @NonNull TextView tvLockInNumber, @NonNull TextView tvVoiceMail) {
    this.rootView = rootView;
    this.includePackagePurchaseRules = includePackagePurchaseRules;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutMonthRecommend = layoutMonthRecommend;
    this.tvAdFree = tvAdFree;
    this.tvCallAndText = tvCallAndText;
    this.tvCallForwarding = tvCallForwarding;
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
  public static ActivityPackagePurchaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed for layout params, but attaching is always left to the addView call below.
    // That call runs only when the caller asks and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_package_purchase, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.include_package_purchase_rules;
      View includePackagePurchaseRules = ViewBindings.findChildViewById(rootView, id);
      if (includePackagePurchaseRules == null) {
        break missingId;
      }
      // The nested bind checks the include's own children first; if one is missing, it throws from
      // inside that binding and the remaining lookups here never run.
      IncludePackagePurchaseRulesBinding binding_includePackagePurchaseRules = IncludePackagePurchaseRulesBinding.bind(includePackagePurchaseRules);

      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.layout_content;
      // layout_content is a plain LinearLayout, not an include, so it is kept as found.
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_month_recommend;
      View layoutMonthRecommend = ViewBindings.findChildViewById(rootView, id);
      if (layoutMonthRecommend == null) {
        break missingId;
      }
      // Same pattern as the two includes above: the view is found as a View, then wrapped so its
      // children get typed fields.
      IncludePackagePurchaseUpgradeToPremiumNewBinding binding_layoutMonthRecommend = IncludePackagePurchaseUpgradeToPremiumNewBinding.bind(layoutMonthRecommend);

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

      id = R.id.tv_call_forwarding;
      TextView tvCallForwarding = ViewBindings.findChildViewById(rootView, id);
      if (tvCallForwarding == null) {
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

      // Argument order must match the constructor's parameter list, and the cast requires the root
      // element to be a LinearLayout.
      return new ActivityPackagePurchaseBinding((LinearLayout) rootView,
          binding_includePackagePurchaseRules, binding_layoutBack, layoutContent,
          binding_layoutMonthRecommend, tvAdFree, tvCallAndText, tvCallForwarding, tvGoPremiumDesc,
          tvGoPremiumTitle, tvLockInNumber, tvVoiceMail);
    }
    // id holds the last value assigned before the break. For example, a missing tv_voice_mail is
    // reported only after all ten earlier lookups succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
