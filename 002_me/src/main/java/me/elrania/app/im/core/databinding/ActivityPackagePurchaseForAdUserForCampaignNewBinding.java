/*
 * Inflates activity_package_purchase_for_ad_user_for_campaign_new and binds the LinearLayout root
 * to twelve required children. Five are included layouts wrapped in their own binding classes; the
 * others are an ImageView, two LinearLayouts, three TextViews and a NumberReservedView. inflate
 * delegates to bind, and bind is the only caller of the private constructor, so every instance
 * holds non-null views. bind looks ids up in a fixed order, binds each include as soon as it is
 * found, and throws a NullPointerException with the resource name of the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumberadbuy.pay.NumberReservedView;

public final class ActivityPackagePurchaseForAdUserForCampaignNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludePackagePurchaseRulesBinding includePackagePurchaseRules;

  @NonNull
  public final ImageView ivCountryIcon;

  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * The field and id are named layout_one_ft, but the view is bound as
   * LayoutAdUserStyleDisplayThreeBinding. ActivityPackagePurchaseForAdUserBinding binds the same
   * id as LayoutAdUserStyleOneFtBinding, so code reading this field's children must use the
   * DisplayThree binding's fields.
   */
  @NonNull
  public final LayoutAdUserStyleDisplayThreeBinding layoutOneFt;

  @NonNull
  public final LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother;

  @NonNull
  public final LayoutAdUserStyleTwoFtBinding layoutTwoFt;

  /**
   * A plain LinearLayout found under id ll_note; it has no nested binding, so its children are not
   * exposed here.
   */
  @NonNull
  public final LinearLayout llNote;

  @NonNull
  public final TextView tvPackagePurchasePhoneNumber;

  @NonNull
  public final TextView tvSkip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Custom view type from phonenumberadbuy.pay; the lookup casts to it at assignment.
   */
  @NonNull
  public final NumberReservedView viewTimeReserved;

  /**
   * Only bind calls this, after all twelve lookups and five nested binds have succeeded.
   */
  private ActivityPackagePurchaseForAdUserForCampaignNewBinding(@NonNull LinearLayout rootView,
      @NonNull IncludePackagePurchaseRulesBinding includePackagePurchaseRules,
      @NonNull ImageView ivCountryIcon, @NonNull TopbarNavigationBackBinding layoutBack,
      @NonNull LinearLayout layoutContent, @NonNull LayoutAdUserStyleDisplayThreeBinding layoutOneFt,
      @NonNull LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother,
      @NonNull LayoutAdUserStyleTwoFtBinding layoutTwoFt, @NonNull LinearLayout llNote,
      @NonNull TextView tvPackagePurchasePhoneNumber, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle, @NonNull NumberReservedView viewTimeReserved) {
    this.rootView = rootView;
    this.includePackagePurchaseRules = includePackagePurchaseRules;
    this.ivCountryIcon = ivCountryIcon;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutOneFt = layoutOneFt;
    this.layoutOneFtWithAnother = layoutOneFtWithAnother;
    this.layoutTwoFt = layoutTwoFt;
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

  @NonNull
  public static ActivityPackagePurchaseForAdUserForCampaignNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForAdUserForCampaignNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends layout params to the inflated root, while attaching is left to addView below.
    // Passing attachToParent true with a null parent throws there.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_ad_user_for_campaign_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForAdUserForCampaignNewBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      id = R.id.include_package_purchase_rules;
      View includePackagePurchaseRules = ViewBindings.findChildViewById(rootView, id);
      if (includePackagePurchaseRules == null) {
        break missingId;
      }
      // The include is wrapped immediately, so a missing child inside it throws from the nested
      // bind before iv_country_icon is looked up.
      IncludePackagePurchaseRulesBinding binding_includePackagePurchaseRules = IncludePackagePurchaseRulesBinding.bind(includePackagePurchaseRules);

      id = R.id.iv_country_icon;
      ImageView ivCountryIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivCountryIcon == null) {
        break missingId;
      }

      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layout_one_ft;
      View layoutOneFt = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneFt == null) {
        break missingId;
      }
      // The view under layout_one_ft is wrapped with LayoutAdUserStyleDisplayThreeBinding;
      // changing the binding class here also means changing the field's and the constructor
      // parameter's type.
      LayoutAdUserStyleDisplayThreeBinding binding_layoutOneFt = LayoutAdUserStyleDisplayThreeBinding.bind(layoutOneFt);

      id = R.id.layout_one_ft_with_another;
      View layoutOneFtWithAnother = ViewBindings.findChildViewById(rootView, id);
      if (layoutOneFtWithAnother == null) {
        break missingId;
      }
      LayoutAdUserStyleOneFtWithAnotherBinding binding_layoutOneFtWithAnother = LayoutAdUserStyleOneFtWithAnotherBinding.bind(layoutOneFtWithAnother);

      id = R.id.layout_two_ft;
      View layoutTwoFt = ViewBindings.findChildViewById(rootView, id);
      if (layoutTwoFt == null) {
        break missingId;
      }
      LayoutAdUserStyleTwoFtBinding binding_layoutTwoFt = LayoutAdUserStyleTwoFtBinding.bind(layoutTwoFt);

      // ll_note is kept as a LinearLayout, so the view under this id must be a LinearLayout or the
      // assignment throws ClassCastException.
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
      NumberReservedView viewTimeReserved = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeReserved == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, and the cast requires a LinearLayout
      // root element.
      return new ActivityPackagePurchaseForAdUserForCampaignNewBinding((LinearLayout) rootView,
          binding_includePackagePurchaseRules, ivCountryIcon, binding_layoutBack, layoutContent,
          binding_layoutOneFt, binding_layoutOneFtWithAnother, binding_layoutTwoFt, llNote,
          tvPackagePurchasePhoneNumber, tvSkip, tvTitle, viewTimeReserved);
    }
    // For example, if ll_note is absent, the seven lookups before it succeeded and id still holds
    // ll_note's value here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
