package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.portouthead.PortoutStepLayout;

/**
 * Info-input form binding. Besides the two EditText fields, it holds a nested back-bar binding and
 * a PortoutStepLayout.
 */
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
   * This is a nested binding, so its top view comes from stepOneViewBack.getRoot(), not from this
   * class.
   */
  @NonNull
  public TopbarNavigationBackBinding stepOneViewBack;

  @NonNull
  public PortoutStepLayout viewStep;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
