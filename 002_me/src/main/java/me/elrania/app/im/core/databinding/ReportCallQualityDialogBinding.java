package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Call quality report dialog under a LinearLayout root. The close icon ivClose has a separate
 * LinearLayout wrapper, ivCloseLl.
 */
public final class ReportCallQualityDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText etUserReport;

  @NonNull
  public ImageView ivClose;

  @NonNull
  public LinearLayout ivCloseLl;

  @NonNull
  public LinearLayout llSendLog;

  @NonNull
  public RadioButton rdSendLog;

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }
}
