/*
 * Holds typed references into the activity_package_purchase_for_share_call_plan_success layout,
 * whose root is a RelativeLayout. Both inflate overloads end in bind. bind looks up the back-bar
 * include and five other required views in a fixed order, then throws a NullPointerException that
 * names the first one it cannot find. The instance it returns keeps only final references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityPackagePurchaseForShareCallPlanSuccessBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds TopbarNavigationBackBinding rather than a View; the include's views are reached through
   * its fields.
   */
  @NonNull
  public final TopbarNavigationBackBinding layoutBack;

  @NonNull
  public final TextView tvAdFree;

  @NonNull
  public final TextView tvCallAndText;

  /**
   * tvContinue is a Button, so bind fails with ClassCastException if the view under tv_continue is
   * a plain TextView.
   */
  @NonNull
  public final Button tvContinue;

  @NonNull
  public final TextView tvLockInNumber;

  @NonNull
  public final TextView tvVoiceMail;

  private ActivityPackagePurchaseForShareCallPlanSuccessBinding(@NonNull RelativeLayout rootView,
      @NonNull TopbarNavigationBackBinding layoutBack, @NonNull TextView tvAdFree,
      @NonNull TextView tvCallAndText, @NonNull Button tvContinue, @NonNull TextView tvLockInNumber,
      @NonNull TextView tvVoiceMail) {
    this.rootView = rootView;
    this.layoutBack = layoutBack;
    this.tvAdFree = tvAdFree;
    this.tvCallAndText = tvCallAndText;
    this.tvContinue = tvContinue;
    this.tvLockInNumber = tvLockInNumber;
    this.tvVoiceMail = tvVoiceMail;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanSuccessBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates without a parent, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanSuccessBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach; attaching happens below, after inflation, so the root
    // handed to bind is the same in both cases.
    View root = inflater.inflate(R.layout.activity_package_purchase_for_share_call_plan_success, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPackagePurchaseForShareCallPlanSuccessBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one is reported by name below.
    int id;
    // Breaking out on the first null skips every later lookup, so only the earliest missing id in
    // this order is reported.
    missingId: {
      id = R.id.layout_back;
      View layoutBack = ViewBindings.findChildViewById(rootView, id);
      if (layoutBack == null) {
        break missingId;
      }
      // A view missing inside the include throws from TopbarNavigationBackBinding.bind before
      // tv_ad_free and the later ids here are checked.
      TopbarNavigationBackBinding binding_layoutBack = TopbarNavigationBackBinding.bind(layoutBack);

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

      id = R.id.tv_continue;
      Button tvContinue = ViewBindings.findChildViewById(rootView, id);
      if (tvContinue == null) {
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

      // All six lookups passed; the cast requires the layout root to be a RelativeLayout.
      return new ActivityPackagePurchaseForShareCallPlanSuccessBinding((RelativeLayout) rootView,
          binding_layoutBack, tvAdFree, tvCallAndText, tvContinue, tvLockInNumber, tvVoiceMail);
    }
    // The full resource name, not the raw int, goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
