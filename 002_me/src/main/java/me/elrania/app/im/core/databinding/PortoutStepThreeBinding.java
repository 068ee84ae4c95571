/*
 * Binds the portout_step_three layout, a LinearLayout root with a button, a LinearLayout, four
 * TextViews, five ItemNormalLayout rows, a PortoutStepLayout and an included view bound through
 * TopbarNavigationBackBinding. bind looks up the thirteen ids in a fixed order and stops at the
 * first one absent, throwing with its name; otherwise it builds the instance in one constructor
 * call. The included view is not stored raw: it is handed to TopbarNavigationBackBinding.bind, and
 * that nested binding becomes the field stepThreeViewBack. The inflate overloads inflate the
 * layout and pass its root to bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.portouthead.ItemNormalLayout;
import me.elrania.app.im.view.portouthead.PortoutStepLayout;

public final class PortoutStepThreeBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button stepThreeBtnOk;

  @NonNull
  public LinearLayout stepThreeLlEdt;

  @NonNull
  public TextView stepThreeTvInfoErrorContentTip;

  @NonNull
  public TextView stepThreeTvPortoutFailed;

  @NonNull
  public TextView stepThreeTvReportIssue;

  @NonNull
  public TextView stepThreeTvTip;

  /**
   * Holds the binding made from the view found under step_three_view_back, not that view itself.
   */
  @NonNull
  public TopbarNavigationBackBinding stepThreeViewBack;

  /**
   * Each of the five ItemNormalLayout fields is found by its own id; none of them goes through a
   * nested binding.
   */
  @NonNull
  public ItemNormalLayout stepThreeViewInlAccountNumber;

  @NonNull
  public ItemNormalLayout stepThreeViewInlName;

  @NonNull
  public ItemNormalLayout stepThreeViewInlPhoneNumber;

  @NonNull
  public ItemNormalLayout stepThreeViewInlPinCode;

  @NonNull
  public ItemNormalLayout stepThreeViewInlZipCode;

  @NonNull
  public PortoutStepLayout viewStep;

  /**
   * Private, so instances only come from bind, after every view and the nested binding are in
   * hand.
   */
  private PortoutStepThreeBinding(@NonNull LinearLayout rootView, @NonNull Button stepThreeBtnOk,
      @NonNull LinearLayout stepThreeLlEdt, @NonNull TextView stepThreeTvInfoErrorContentTip,
      @NonNull TextView stepThreeTvPortoutFailed, @NonNull TextView stepThreeTvReportIssue,
      @NonNull TextView stepThreeTvTip, @NonNull TopbarNavigationBackBinding stepThreeViewBack,
      @NonNull ItemNormalLayout stepThreeViewInlAccountNumber,
      @NonNull ItemNormalLayout stepThreeViewInlName,
      @NonNull ItemNormalLayout stepThreeViewInlPhoneNumber,
      @NonNull ItemNormalLayout stepThreeViewInlPinCode,
      @NonNull ItemNormalLayout stepThreeViewInlZipCode, @NonNull PortoutStepLayout viewStep) {
    this.rootView = rootView;
    this.stepThreeBtnOk = stepThreeBtnOk;
    this.stepThreeLlEdt = stepThreeLlEdt;
    this.stepThreeTvInfoErrorContentTip = stepThreeTvInfoErrorContentTip;
    this.stepThreeTvPortoutFailed = stepThreeTvPortoutFailed;
    this.stepThreeTvReportIssue = stepThreeTvReportIssue;
    this.stepThreeTvTip = stepThreeTvTip;
    this.stepThreeViewBack = stepThreeViewBack;
    this.stepThreeViewInlAccountNumber = stepThreeViewInlAccountNumber;
    this.stepThreeViewInlName = stepThreeViewInlName;
    this.stepThreeViewInlPhoneNumber = stepThreeViewInlPhoneNumber;
    this.stepThreeViewInlPinCode = stepThreeViewInlPinCode;
    this.stepThreeViewInlZipCode = stepThreeViewInlZipCode;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortoutStepThreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, without parent-derived layout params on the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortoutStepThreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching. addView below does it instead, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.portout_step_three, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortoutStepThreeBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break leaves the first missing id for the message.
    // For example, with step_three_tv_tip and view_step both absent, the message names
    // step_three_tv_tip.
    missingId: {
      id = R.id.step_three_btn_ok;
      // findChildViewById searches only beneath rootView, and its result is cast to Button on
      // assignment. A view of another type under this id throws ClassCastException.
      Button stepThreeBtnOk = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeBtnOk == null) {
        break missingId;
      }

      id = R.id.step_three_ll_edt;
      LinearLayout stepThreeLlEdt = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeLlEdt == null) {
        break missingId;
      }

      id = R.id.step_three_tv_info_error_content_tip;
      TextView stepThreeTvInfoErrorContentTip = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTvInfoErrorContentTip == null) {
        break missingId;
      }

      id = R.id.step_three_tv_portout_failed;
      TextView stepThreeTvPortoutFailed = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTvPortoutFailed == null) {
        break missingId;
      }

      id = R.id.step_three_tv_report_issue;
      TextView stepThreeTvReportIssue = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTvReportIssue == null) {
        break missingId;
      }

      id = R.id.step_three_tv_tip;
      TextView stepThreeTvTip = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeTvTip == null) {
        break missingId;
      }

      id = R.id.step_three_view_back;
      // Found as a plain View because it is only the input to the nested bind below.
      View stepThreeViewBack = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewBack == null) {
        break missingId;
      }
      // Runs before the remaining lookups, so an exception from this nested bind escapes first,
      // even when later ids such as view_step are also missing.
      TopbarNavigationBackBinding binding_stepThreeViewBack = TopbarNavigationBackBinding.bind(stepThreeViewBack);

      id = R.id.step_three_view_inl_account_number;
      ItemNormalLayout stepThreeViewInlAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewInlAccountNumber == null) {
        break missingId;
      }

      id = R.id.step_three_view_inl_name;
      ItemNormalLayout stepThreeViewInlName = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewInlName == null) {
        break missingId;
      }

      id = R.id.step_three_view_inl_phone_number;
      ItemNormalLayout stepThreeViewInlPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewInlPhoneNumber == null) {
        break missingId;
      }

      id = R.id.step_three_view_inl_pin_code;
      ItemNormalLayout stepThreeViewInlPinCode = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewInlPinCode == null) {
        break missingId;
      }

      id = R.id.step_three_view_inl_zip_code;
      ItemNormalLayout stepThreeViewInlZipCode = ViewBindings.findChildViewById(rootView, id);
      if (stepThreeViewInlZipCode == null) {
        break missingId;
      }

      id = R.id.view_step;
      PortoutStepLayout viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The nested binding, not the raw view, is passed as stepThreeViewBack. The root must be a
      // LinearLayout or the cast throws.
      return new PortoutStepThreeBinding((LinearLayout) rootView, stepThreeBtnOk, stepThreeLlEdt,
          stepThreeTvInfoErrorContentTip, stepThreeTvPortoutFailed, stepThreeTvReportIssue,
          stepThreeTvTip, binding_stepThreeViewBack, stepThreeViewInlAccountNumber,
          stepThreeViewInlName, stepThreeViewInlPhoneNumber, stepThreeViewInlPinCode,
          stepThreeViewInlZipCode, viewStep);
    }
    // Reached only by a break; getResourceName gives the full name of the id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
