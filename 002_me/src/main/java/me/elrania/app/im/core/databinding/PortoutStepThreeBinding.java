package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.portouthead.ItemNormalLayout;
import me.elrania.app.im.view.portouthead.PortoutStepLayout;

/**
 * Step-three form binding. The back bar is a nested binding, and the ItemNormalLayout fields are
 * custom rows for each input.
 */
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
   * This is a nested binding, not a view. Reach its views through its own fields or its getRoot.
   */
  @NonNull
  public TopbarNavigationBackBinding stepThreeViewBack;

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

  /**
   * Same PortoutStepLayout type as viewStep in the info-input binding.
   */
  @NonNull
  public PortoutStepLayout viewStep;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
