/*
 * Binds the activity_inte_topup_cc_confirm_payment layout: a LinearLayout root with a
 * RelativeLayout title bar, two LinearLayouts, two Buttons and an included header under
 * confirm_crdtcd_payment_back. bind finds the six ids in order and turns the header view into a
 * TopbarNavigationBackBinding. It throws a NullPointerException naming the first missing id. The
 * inflate overloads build the tree and then defer to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInteTopupCcConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout confirmCrditcdPaymentInfo;

  /**
   * Nested binding for the header; its own children are reached through it rather than through
   * this class.
   */
  @NonNull
  public TopbarNavigationBackBinding confirmCrdtcdPaymentBack;

  @NonNull
  public Button confirmCrdtcdPaymentOk;

  @NonNull
  public Button confirmPaymentEdit;

  @NonNull
  public LinearLayout confirmPaymentEditLayout;

  private ActivityInteTopupCcConfirmPaymentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout checkinTitlebar, @NonNull LinearLayout confirmCrditcdPaymentInfo,
      @NonNull TopbarNavigationBackBinding confirmCrdtcdPaymentBack,
      @NonNull Button confirmCrdtcdPaymentOk, @NonNull Button confirmPaymentEdit,
      @NonNull LinearLayout confirmPaymentEditLayout) {
    this.rootView = rootView;
    this.checkinTitlebar = checkinTitlebar;
    this.confirmCrditcdPaymentInfo = confirmCrditcdPaymentInfo;
    this.confirmCrdtcdPaymentBack = confirmCrdtcdPaymentBack;
    this.confirmCrdtcdPaymentOk = confirmCrdtcdPaymentOk;
    this.confirmPaymentEdit = confirmPaymentEdit;
    this.confirmPaymentEditLayout = confirmPaymentEditLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInteTopupCcConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInteTopupCcConfirmPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, so the parent only gives layout parameters.
    // addView attaches afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_inte_topup_cc_confirm_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInteTopupCcConfirmPaymentBinding bind(@NonNull View rootView) {
    int id;
    // If only confirm_payment_edit_layout is missing, all five earlier steps succeed and the
    // nested binding is already built. The break then comes on the last step.
    missingId: {
      id = R.id.checkin_titlebar;
      RelativeLayout checkinTitlebar = ViewBindings.findChildViewById(rootView, id);
      if (checkinTitlebar == null) {
        break missingId;
      }

      // Ids here are looked up exactly as spelled, so confirm_crditcd_payment_info and
      // confirm_crdtcd_payment_back are two different resources.
      id = R.id.confirm_crditcd_payment_info;
      LinearLayout confirmCrditcdPaymentInfo = ViewBindings.findChildViewById(rootView, id);
      if (confirmCrditcdPaymentInfo == null) {
        break missingId;
      }

      id = R.id.confirm_crdtcd_payment_back;
      View confirmCrdtcdPaymentBack = ViewBindings.findChildViewById(rootView, id);
      if (confirmCrdtcdPaymentBack == null) {
        break missingId;
      }
      // Runs only after the null check above, so the nested bind is never handed null.
      TopbarNavigationBackBinding binding_confirmCrdtcdPaymentBack = TopbarNavigationBackBinding.bind(confirmCrdtcdPaymentBack);

      id = R.id.confirm_crdtcd_payment_ok;
      Button confirmCrdtcdPaymentOk = ViewBindings.findChildViewById(rootView, id);
      if (confirmCrdtcdPaymentOk == null) {
        break missingId;
      }

      id = R.id.confirm_payment_edit;
      Button confirmPaymentEdit = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentEdit == null) {
        break missingId;
      }

      id = R.id.confirm_payment_edit_layout;
      LinearLayout confirmPaymentEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPaymentEditLayout == null) {
        break missingId;
      }

      // The nested binding takes the third slot in place of the header view. A non-LinearLayout
      // root fails the cast with ClassCastException.
      return new ActivityInteTopupCcConfirmPaymentBinding((LinearLayout) rootView, checkinTitlebar,
          confirmCrditcdPaymentInfo, binding_confirmCrdtcdPaymentBack, confirmCrdtcdPaymentOk,
          confirmPaymentEdit, confirmPaymentEditLayout);
    }
    // id still holds the failed lookup, so the message names the exact missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
