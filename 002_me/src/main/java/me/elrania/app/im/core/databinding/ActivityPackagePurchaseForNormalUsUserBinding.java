/*
 * Binds the package purchase screen for normal US users, whose root is a LinearLayout, into typed
 * fields. It contains three included sub-layouts: purchase rules, a back-navigation top bar and an
 * ad-user style block. Each is wrapped in its own binding class, and a custom view shows the
 * reserved-number timer. The inflate overloads inflate the layout and call bind. bind finds each
 * required view under the root in a fixed order and throws on the first one missing. Unlike the
 * ScrollView screens, the content container here is a separate child found by ID, not the root.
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
import me.elrania.app.im.phonenumberadbuy.pay.NumberReservedView;

public final class ActivityPackagePurchaseForNormalUsUserBinding implements ViewBinding {
  /**
   * Returned by getRoot; unlike layoutContent, it is not looked up by ID.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Binding for the included rules layout; its views are reached through this object rather than
   * through this class.
   */
  @NonNull
  public final IncludePackagePurchaseRulesBinding includePackagePurchaseRules;

  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  /**
   * A child LinearLayout found by the layout_content ID, distinct from rootView.
   */
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother;

  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final TextView tvPackagePurchasePhoneNumber;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Custom view from the number-purchase package, found by ID like the platform widgets.
   */
  @NonNull
  public final NumberReservedView viewTimeReserved;

  /**
   * Private; only bind constructs instances, after each lookup and nested bind has succeeded.
   */
  private ActivityPackagePurchaseForNormalUsUserBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePackagePurchaseRulesBinding includePackagePurchaseRules,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull LinearLayout layoutContent,
      @NonNull LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother,
      @NonNull LinearLayout llNote, @NonNull TextView tvPackagePurchasePhoneNumber,
      @NonNull TextView tvSkip, @NonNull TextView tvTitle,
      @NonNull NumberReservedView viewTimeReserved) {
    this.rootView = rootView;
    this.includePackagePurchaseRules = includePackagePurchaseRules;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutOneFtWithAnother = layoutOneFtWithAnother;
    this.llNote = llNote;
    this.tvPackagePurchasePhoneNumber = tvPackagePurchasePhoneNumber;
    this.tvSkip = tvSkip;
    this.tvTitle = tvTitle;
    this.viewTimeReserved = viewTimeReserved;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given layout params from a container.
   */
  @NonNull
  public static ActivityPackagePurchaseForNormalUsUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForNormalUsUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as this layout's root. The parent, when
    // present, only provides layout params for it.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_normal_us_user, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForNormalUsUserBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup. A break leaves the block with id still naming the failed view,
    // and only a full pass reaches the return.
    missingId: {
      id = R.id.include_package_purchase_rules;
      View includePackagePurchaseRules = ViewBindings.findChildViewById(rootView, id);
      if (includePackagePurchaseRules == null) {
        break missingId;
      }
      // The rules binding checks its own children. A view missing inside the included layout
      // throws from this call, before later lookups run.
      IncludePackagePurchaseRulesBinding binding_includePackagePurchaseRules = IncludePackagePurchaseRulesBinding.bind(includePackagePurchaseRules);

      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      // The top bar is bound the same way; its bind runs its own ID checks.
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_one_ft_with_another;
      View layoutOneFtWithAnother = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneFtWithAnother == null) {
        break missingId;
      }
      // Builds the ad-user style binding from the included view; a failure inside it throws here,
      // not at this class's error path.
      LayoutAdUserStyleOneFtWithAnotherBinding binding_layoutOneFtWithAnother = LayoutAdUserStyleOneFtWithAnotherBinding.bind(layoutOneFtWithAnother);

      id = R.id.ll_note;
      LinearLayout llNote = ViewBindings.findChildViewById(rootView, id);
      if (llNote == null) {
        break missingId;
      }

      id = R.id.tv_package_purchase_phone_number;
      TextView tvPackagePurchasePhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPackagePurchasePhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_skip;
      TextView tvSkip = ViewBindings.findChildViewById(rootView, id);
      if (tvSkip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.view_time_reserved;
      // If the view with this ID is not a NumberReservedView, the assignment throws a
      // ClassCastException rather than taking the missing-view path.
      NumberReservedView viewTimeReserved = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeReserved == null) {
        break missingId;
      }

      // The root cast expects a LinearLayout; any other root type throws a ClassCastException
      // here.
      return new ActivityPackagePurchaseForNormalUsUserBinding((LinearLayout) rootView,
          binding_includePackagePurchaseRules, binding_layoutBack, layoutContent,
          binding_layoutOneFtWithAnother, llNote, tvPackagePurchasePhoneNumber, tvSkip, tvTitle,
          viewTimeReserved);
    }
    // Example: if tv_title is the first view not found, id is R.id.tv_title and the message
    // carries its qualified name, of the form package:id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
