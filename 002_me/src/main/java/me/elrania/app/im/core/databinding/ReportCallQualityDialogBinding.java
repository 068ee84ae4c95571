/*
 * Exposes the report_call_quality_dialog layout under a LinearLayout root: a Button, an EditText,
 * an ImageView, two LinearLayouts and a RadioButton. inflate builds the tree and passes it to
 * bind. bind looks the six ids up in alphabetical order of their names and throws a
 * NullPointerException naming the first one absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ReportCallQualityDialogBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnSubmit;

  @NonNull
  public EditText etUserReport;

  @NonNull
  public ImageView ivClose;

  /**
   * A LinearLayout under its own id, iv_close_ll, looked up separately from the ImageView under
   * iv_close.
   */
  @NonNull
  public LinearLayout ivCloseLl;

  @NonNull
  public LinearLayout llSendLog;

  /**
   * Typed as RadioButton, so the view under rd_send_log must be that class or a subclass; a plain
   * CheckBox there would make bind throw ClassCastException.
   */
  @NonNull
  public RadioButton rdSendLog;

  private ReportCallQualityDialogBinding(@NonNull LinearLayout rootView, @NonNull Button btnSubmit,
      @NonNull EditText etUserReport, @NonNull ImageView ivClose, @NonNull LinearLayout ivCloseLl,
      @NonNull LinearLayout llSendLog, @NonNull RadioButton rdSendLog) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.etUserReport = etUserReport;
    this.ivClose = ivClose;
    this.ivCloseLl = ivCloseLl;
    this.llSendLog = llSendLog;
    this.rdSendLog = rdSendLog;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCallQualityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCallQualityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.report_call_quality_dialog, parent, false);
    // A true flag with a null parent throws NullPointerException at addView; otherwise the root
    // stays detached for the caller to place.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCallQualityDialogBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.et_user_report;
      EditText etUserReport = ViewBindings.findChildViewById(rootView, id);
      if (etUserReport == null) {
        break missingId;
      }

      // iv_close sorts before iv_close_ll, so if both are missing the message names iv_close.
      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_close_ll;
      LinearLayout ivCloseLl = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseLl == null) {
        break missingId;
      }

      id = R.id.ll_send_log;
      LinearLayout llSendLog = ViewBindings.findChildViewById(rootView, id);
      if (llSendLog == null) {
        break missingId;
      }

      id = R.id.rd_send_log;
      RadioButton rdSendLog = ViewBindings.findChildViewById(rootView, id);
      if (rdSendLog == null) {
        break missingId;
      }

      // Returned only after all six lookups succeed; the cast then needs a LinearLayout root.
      return new ReportCallQualityDialogBinding((LinearLayout) rootView, btnSubmit, etUserReport,
          ivClose, ivCloseLl, llSendLog, rdSendLog);
    }
    // The failed id is turned into its resource name, for example one ending in id/et_user_report
    // when only the EditText is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
