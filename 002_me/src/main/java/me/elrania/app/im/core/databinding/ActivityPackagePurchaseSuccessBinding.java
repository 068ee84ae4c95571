/*
 * Gives typed access to the activity_package_purchase_success layout. Its RelativeLayout root
 * holds a back-bar include, the LinearLayout llUnlimitedDesc, a tvContinue Button and several text
 * views. inflate hands the root to bind, which looks up each required id in a fixed order and
 * throws a NullPointerException that names the first missing one. The fields are final, so the
 * binding stays exactly as bind built it.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * The private constructor means every instance comes from bind, which has already checked each
 * view for null.
 */
public final class ActivityPackagePurchaseSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the include's binding, not the include's root view.
   */
  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final LinearLayout llUnlimitedDesc;

  /**
   * Declared as Button despite its tv prefix; the view under tv_continue must be a Button, or the
   * lookup throws ClassCastException.
   */
  @NonNull
  public final Button tvContinue;

  @NonNull
  public final TextView tvNumberChangeableDesc;

  /**
   * Found by tv_phone_number, the same id used in the free-trial and pay layouts; each binding
   * searches only below its own root, so these do not collide.
   */
  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvPhoneNumberDesc;

  @NonNull
  public final TextView tvPremiumTitle;

  @NonNull
  public final TextView tvSocialNumberDesc;

  private ActivityPackagePurchaseSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull LinearLayout llUnlimitedDesc,
      @NonNull Button tvContinue, @NonNull TextView tvNumberChangeableDesc,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvPhoneNumberDesc,
      @NonNull TextView tvPremiumTitle, @NonNull TextView tvSocialNumberDesc) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.llUnlimitedDesc = llUnlimitedDesc;
    this.tvContinue = tvContinue;
    this.tvNumberChangeableDesc = tvNumberChangeableDesc;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvPhoneNumberDesc = tvPhoneNumberDesc;
    this.tvPremiumTitle = tvPremiumTitle;
    this.tvSocialNumberDesc = tvSocialNumberDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagePurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: the root stays detached and gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseSuccessBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; that is done below, so the same root reaches bind in both
    // cases.
    View root = inflater.inflate(R.layout.activity_package_purchase_success, parent, false);
    // parent must not be null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name below.
    int id;
    // The first null lookup jumps past the constructor call to the error path, so when several ids
    // are missing, only the earliest in this order is named.
    missingId: {
      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      // The nested bind runs immediately, so a view missing inside the back bar is reported before
      // ll_unlimited_desc is even checked.
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

      id = R.id.ll_unlimited_desc;
      LinearLayout llUnlimitedDesc = ViewBindings.findChildViewById(rootView, id);
      if (llUnlimitedDesc == null) {
        break missingId;
      }

      id = R.id.tv_continue;
      Button tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
        break missingId;
      }

      id = R.id.tv_number_changeable_desc;
      TextView tvNumberChangeableDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvNumberChangeableDesc == null) {
        break missingId;
      }

      id = R.id.tv_phone_number;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tv_phone_number_desc;
      TextView tvPhoneNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumberDesc == null) {
        break missingId;
      }

      id = R.id.tv_premium_title;
      TextView tvPremiumTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPremiumTitle == null) {
        break missingId;
      }

      id = R.id.tv_social_number_desc;
      TextView tvSocialNumberDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvSocialNumberDesc == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast assumes the layout root is a RelativeLayout.
      return new ActivityPackagePurchaseSuccessBinding((RelativeLayout) rootView, binding_layoutBack,
          llUnlimitedDesc, tvContinue, tvNumberChangeableDesc, tvPhoneNumber, tvPhoneNumberDesc,
          tvPremiumTitle, tvSocialNumberDesc);
    }
    // Converts the id of the failed lookup into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
