/*
 * Binds the portout_step_two_info_input layout, a LinearLayout root with a Button, two EditTexts,
 * a TextView, a PortoutStepLayout and an included view wrapped by TopbarNavigationBackBinding.
 * bind checks the six ids in a fixed order and throws naming the first one absent. The included
 * view is passed to TopbarNavigationBackBinding.bind, and only the resulting binding is kept. The
 * inflate overloads end in bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.portouthead.PortoutStepLayout;

public final class PortoutStepTwoInfoInputBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button stepOneBtnNext;

  @NonNull
  public EditText stepOneEdtName;

  @NonNull
  public EditText stepOneEdtZipCode;

  @NonNull
  public TextView stepOneTvTip;

  /**
   * A nested binding made from the view under step_one_view_back, stored in place of that view.
   */
  @NonNull
  public TopbarNavigationBackBinding stepOneViewBack;

  @NonNull
  public PortoutStepLayout viewStep;

  private PortoutStepTwoInfoInputBinding(@NonNull LinearLayout rootView,
      @NonNull Button stepOneBtnNext, @NonNull EditText stepOneEdtName,
      @NonNull EditText stepOneEdtZipCode, @NonNull TextView stepOneTvTip,
      @NonNull TopbarNavigationBackBinding stepOneViewBack, @NonNull PortoutStepLayout viewStep) {
    this.rootView = rootView;
    this.stepOneBtnNext = stepOneBtnNext;
    this.stepOneEdtName = stepOneEdtName;
    this.stepOneEdtZipCode = stepOneEdtZipCode;
    this.stepOneTvTip = stepOneTvTip;
    this.stepOneViewBack = stepOneViewBack;
    this.viewStep = viewStep;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PortoutStepTwoInfoInputBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached binding whose root has no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PortoutStepTwoInfoInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; addView below does when asked, so attachToParent true needs
    // parent to be non-null.
    View root = inflater.inflate(R.layout.portout_step_two_info_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PortoutStepTwoInfoInputBinding bind(@NonNull View rootView) {
    int id;
    // A break leaves id on the first id not found. With step_one_edt_name and view_step both
    // absent, the message names step_one_edt_name.
    missingId: {
      id = R.id.step_one_btn_next;
      Button stepOneBtnNext = ViewBindings.findChildViewById(rootView, id);
      if (stepOneBtnNext == null) {
        break missingId;
      }

      id = R.id.step_one_edt_name;
      // The result is cast to EditText on assignment, so a view of another type under this id
      // throws ClassCastException.
      EditText stepOneEdtName = ViewBindings.findChildViewById(rootView, id);
      if (stepOneEdtName == null) {
        break missingId;
      }

      id = R.id.step_one_edt_zip_code;
      EditText stepOneEdtZipCode = ViewBindings.findChildViewById(rootView, id);
      if (stepOneEdtZipCode == null) {
        break missingId;
      }

      id = R.id.step_one_tv_tip;
      TextView stepOneTvTip = ViewBindings.findChildViewById(rootView, id);
      if (stepOneTvTip == null) {
        break missingId;
      }

      id = R.id.step_one_view_back;
      View stepOneViewBack = ViewBindings.findChildViewById(rootView, id);
      if (stepOneViewBack == null) {
        break missingId;
      }
      // This nested bind runs before view_step is looked up, so any exception it throws comes out
      // of bind first.
      TopbarNavigationBackBinding binding_stepOneViewBack = TopbarNavigationBackBinding.bind(stepOneViewBack);

      id = R.id.view_step;
      PortoutStepLayout viewStep = ViewBindings.findChildViewById(rootView, id);
      if (viewStep == null) {
        break missingId;
      }

      // The root must be a LinearLayout or the cast throws.
      return new PortoutStepTwoInfoInputBinding((LinearLayout) rootView, stepOneBtnNext,
          stepOneEdtName, stepOneEdtZipCode, stepOneTvTip, binding_stepOneViewBack, viewStep);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
