/*
 * Maps the report_call_quality_dialog_new layout, a ConstraintLayout root, to nine named views: a
 * Button, a nested ConstraintLayout, an EditText, an ImageView, a LinearLayout, a RadioButton and
 * three TextViews. inflate builds the tree and hands it to bind, which alone calls the private
 * constructor, so every instance has all nine views set. The fields are final, so each instance
 * keeps the views it was built with. bind checks the ids in alphabetical order of their names, and
 * a failure reports only the first one missing.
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
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ReportCallQualityDialogNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnSubmit;

  /**
   * A ConstraintLayout nested under the ConstraintLayout root, found by cl_send_log_container. The
   * root itself never matches this lookup, since only views below it are searched.
   */
  @NonNull
  public final ConstraintLayout clSendLogContainer;

  @NonNull
  public final EditText etUserReport;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final LinearLayout llSelectOptions;

  @NonNull
  public final RadioButton rdSendLog;

  @NonNull
  public final TextView tvSelectOption;

  @NonNull
  public final TextView tvSendTip;

  @NonNull
  public final TextView tvTitle;

  /**
   * Takes the nine views positionally, in bind's lookup order. Three TextView arguments sit in a
   * row at the end, so their order must match that call.
   */
  private ReportCallQualityDialogNewBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnSubmit, @NonNull ConstraintLayout clSendLogContainer,
      @NonNull EditText etUserReport, @NonNull ImageView ivClose,
      @NonNull LinearLayout llSelectOptions, @NonNull RadioButton rdSendLog,
      @NonNull TextView tvSelectOption, @NonNull TextView tvSendTip, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnSubmit = btnSubmit;
    this.clSendLogContainer = clSendLogContainer;
    this.etUserReport = etUserReport;
    this.ivClose = ivClose;
    this.llSelectOptions = llSelectOptions;
    this.rdSendLog = rdSendLog;
    this.tvSelectOption = tvSelectOption;
    this.tvSendTip = tvSendTip;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportCallQualityDialogNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportCallQualityDialogNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root here because attachToRoot is false; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.report_call_quality_dialog_new, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportCallQualityDialogNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.cl_send_log_container;
      ConstraintLayout clSendLogContainer = ViewBindings.findChildViewById(rootView, id);
      if (clSendLogContainer == null) {
        break missingId;
      }

      id = R.id.et_user_report;
      EditText etUserReport = ViewBindings.findChildViewById(rootView, id);
      if (etUserReport == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ll_select_options;
      LinearLayout llSelectOptions = ViewBindings.findChildViewById(rootView, id);
      if (llSelectOptions == null) {
        break missingId;
      }

      id = R.id.rd_send_log;
      RadioButton rdSendLog = ViewBindings.findChildViewById(rootView, id);
      if (rdSendLog == null) {
        break missingId;
      }

      id = R.id.tv_select_option;
      TextView tvSelectOption = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectOption == null) {
        break missingId;
      }

      id = R.id.tv_send_tip;
      TextView tvSendTip = ViewBindings.findChildViewById(rootView, id);
      if (tvSendTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast demands a ConstraintLayout root and runs only after all nine children are found.
      return new ReportCallQualityDialogNewBinding((ConstraintLayout) rootView, btnSubmit,
          clSendLogContainer, etUserReport, ivClose, llSelectOptions, rdSendLog, tvSelectOption,
          tvSendTip, tvTitle);
    }
    // Example: if only tv_send_tip and tv_title are absent, the first seven lookups succeed, the
    // break happens at tv_send_tip, and only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception type is NullPointerException, with the resource name of the failed id appended
    // to a fixed prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
