/*
 * Inflates activity_package_purchase_for_ad_user and binds the LinearLayout root to nine required
 * children. Four are included layouts held as their own bindings; the others are a LinearLayout,
 * three TextViews and a NumberReservedView from the phonenumberadbuy.pay package. All three
 * LayoutAdUserStyle includes are bound every time, so each must exist in the inflated layout for
 * bind to succeed. bind checks ids in order and throws a NullPointerException naming the first
 * missing one; otherwise it hands every view to the private constructor.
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

public final class ActivityPackagePurchaseForAdUserBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding layoutBack;

  @NonNull
  public LinearLayout layoutContent;

  /**
   * The three LayoutAdUserStyle bindings are separate objects bound from separate ids, and none of
   * them is optional here.
   */
  @NonNull
  public LayoutAdUserStyleOneFtBinding layoutOneFt;

  @NonNull
  public LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother;

  @NonNull
  public LayoutAdUserStyleTwoFtBinding layoutTwoFt;

  @NonNull
  public TextView tvPackagePurchasePhoneNumber;

  @NonNull
  public TextView tvSkip;

  @NonNull
  public TextView tvTitle;

  /**
   * Custom view type; the lookup below casts to it, so a view of another class under
   * view_time_reserved throws ClassCastException.
   */
  @NonNull
  public NumberReservedView viewTimeReserved;

  /**
   * Only bind calls this, with every argument already checked for null.
   */
  private ActivityPackagePurchaseForAdUserBinding(@NonNull LinearLayout rootView,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull LinearLayout layoutContent,
      @NonNull LayoutAdUserStyleOneFtBinding layoutOneFt,
      @NonNull LayoutAdUserStyleOneFtWithAnotherBinding layoutOneFtWithAnother,
      @NonNull LayoutAdUserStyleTwoFtBinding layoutTwoFt,
      @NonNull TextView tvPackagePurchasePhoneNumber, @NonNull TextView tvSkip,
      @NonNull TextView tvTitle, @NonNull NumberReservedView viewTimeReserved) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.layoutContent = layoutContent;
    this.layoutOneFt = layoutOneFt;
    this.layoutOneFtWithAnother = layoutOneFtWithAnother;
    this.layoutTwoFt = layoutTwoFt;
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
  public static ActivityPackagePurchaseForAdUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForAdUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; attachment happens through addView only when attachToParent is
    // true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_ad_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForAdUserBinding bind(@NonNull View rootView) {
    // Holds the current lookup id so the failure message can name the first absent view.
    int id;
    missingId: {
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
      // Each include is wrapped right after it is found, so a missing child inside layout_one_ft
      // throws from the nested bind before layout_one_ft_with_another is looked up.
      LayoutAdUserStyleOneFtBinding binding_layoutOneFt = LayoutAdUserStyleOneFtBinding.bind(layoutOneFt);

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
      // This is the last lookup; reaching the constructor below means all nine ids were found.
      NumberReservedView viewTimeReserved = ViewBindings.findChildViewById(rootView, id);
      if (viewTimeReserved == null) {
        break missingId;
      }

      // The root cast requires the root element to be a LinearLayout.
      return new ActivityPackagePurchaseForAdUserBinding((LinearLayout) rootView,
          binding_layoutBack, layoutContent, binding_layoutOneFt, binding_layoutOneFtWithAnother,
          binding_layoutTwoFt, tvPackagePurchasePhoneNumber, tvSkip, tvTitle, viewTimeReserved);
    }
    // For example, if only tv_skip is missing, the first six lookups succeed and the message names
    // tv_skip.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
