/*
 * Binds the dialog_payment_reminder layout by finding ten required views under a ConstraintLayout
 * root and holding them in fields. Among the ten are an ImageView, a nested ConstraintLayout, a
 * LinearLayout, two plain Views and five TextViews. Both inflate overloads pass the root to bind.
 * bind builds the binding only when every lookup returns a view. Otherwise it throws
 * NullPointerException with the first missing id's resource name.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class DialogPaymentReminderBinding implements ViewBinding {
  @NonNull
  private ConstraintLayout rootView;

  @NonNull
  public ImageView ivPaymentStatus;

  /**
   * Declared as a ConstraintLayout despite the ll prefix. A LinearLayout under ll_payment_fail
   * would throw ClassCastException in bind.
   */
  @NonNull
  public ConstraintLayout llPaymentFail;

  /**
   * Unlike llPaymentFail, this one must be a LinearLayout.
   */
  @NonNull
  public LinearLayout llPaymentSuccess;

  /**
   * midDivider and topDivider are typed as plain View, so any view class under their ids is
   * accepted.
   */
  @NonNull
  public View midDivider;

  @NonNull
  public View topDivider;

  @NonNull
  public TextView tvPaymentFailCancel;

  @NonNull
  public TextView tvPaymentFailFeedback;

  @NonNull
  public TextView tvPaymentReminder;

  @NonNull
  public TextView tvPaymentStatus;

  @NonNull
  public TextView tvPaymentSuccessEnable;

  /**
   * Reached only from bind after all ten lookups succeeded. The parameter order must match the
   * argument list in bind.
   */
  private DialogPaymentReminderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivPaymentStatus, @NonNull ConstraintLayout llPaymentFail,
      @NonNull LinearLayout llPaymentSuccess, @NonNull View midDivider, @NonNull View topDivider,
      @NonNull TextView tvPaymentFailCancel, @NonNull TextView tvPaymentFailFeedback,
      @NonNull TextView tvPaymentReminder, @NonNull TextView tvPaymentStatus,
      @NonNull TextView tvPaymentSuccessEnable) {
    this.rootView = rootView;
    this.ivPaymentStatus = ivPaymentStatus;
    this.llPaymentFail = llPaymentFail;
    this.llPaymentSuccess = llPaymentSuccess;
    this.midDivider = midDivider;
    this.topDivider = topDivider;
    this.tvPaymentFailCancel = tvPaymentFailCancel;
    this.tvPaymentFailFeedback = tvPaymentFailFeedback;
    this.tvPaymentReminder = tvPaymentReminder;
    this.tvPaymentStatus = tvPaymentStatus;
    this.tvPaymentSuccessEnable = tvPaymentSuccessEnable;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPaymentReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root has no container layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPaymentReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating never attaches the root. If attachToParent is true, addView attaches it afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_payment_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPaymentReminderBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id, so after a break it names the view that was missing.
    int id;
    missingId: {
      // The lookups run in id-name order, from iv_payment_status to tv_payment_success_enable.
      // Only the first missing one in that order is reported.
      id = R.id.iv_payment_status;
      ImageView ivPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (ivPaymentStatus == null) {
        break missingId;
      }

      id = R.id.ll_payment_fail;
      ConstraintLayout llPaymentFail = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentFail == null) {
        break missingId;
      }

      id = R.id.ll_payment_success;
      LinearLayout llPaymentSuccess = ViewBindings.findChildViewById(rootView, id);
      if (llPaymentSuccess == null) {
        break missingId;
      }

      id = R.id.mid_divider;
      View midDivider = ViewBindings.findChildViewById(rootView, id);
      if (midDivider == null) {
        break missingId;
      }

      id = R.id.top_divider;
      View topDivider = ViewBindings.findChildViewById(rootView, id);
      if (topDivider == null) {
        break missingId;
      }

      id = R.id.tv_payment_fail_cancel;
      TextView tvPaymentFailCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentFailCancel == null) {
        break missingId;
      }

      id = R.id.tv_payment_fail_feedback;
      TextView tvPaymentFailFeedback = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentFailFeedback == null) {
        break missingId;
      }

      id = R.id.tv_payment_reminder;
      TextView tvPaymentReminder = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentReminder == null) {
        break missingId;
      }

      id = R.id.tv_payment_status;
      TextView tvPaymentStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentStatus == null) {
        break missingId;
      }

      id = R.id.tv_payment_success_enable;
      TextView tvPaymentSuccessEnable = ViewBindings.findChildViewById(rootView, id);
      if (tvPaymentSuccessEnable == null) {
        break missingId;
      }

      // Several arguments share a type, such as the two Views and the five TextViews. Swapping two
      // of them would compile but bind the wrong views.
      return new DialogPaymentReminderBinding((ConstraintLayout) rootView, ivPaymentStatus,
          llPaymentFail, llPaymentSuccess, midDivider, topDivider, tvPaymentFailCancel,
          tvPaymentFailFeedback, tvPaymentReminder, tvPaymentStatus, tvPaymentSuccessEnable);
    }
    // For example, a layout lacking top_divider but holding the four views before it yields a
    // message ending in id/top_divider.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
