/*
 * Binds the four named children of activity_top_wallet_report_test, two Buttons and two EditTexts,
 * under a LinearLayout root. Inflation funnels into bind, which checks the ids in field order and
 * throws a NullPointerException naming the first one missing. Otherwise it returns a binding
 * holding all four.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityTopWalletReportTestBinding implements ViewBinding {
  /**
   * The root handed to bind; getRoot returns it with its LinearLayout type.
   */
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button btnReportFreecall;

  @NonNull
  public Button btnReportMsg;

  @NonNull
  public EditText editFreeCallTime;

  @NonNull
  public EditText editMsgNum;

  private ActivityTopWalletReportTestBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnReportFreecall, @NonNull Button btnReportMsg,
      @NonNull EditText editFreeCallTime, @NonNull EditText editMsgNum) {
    this.rootView = rootView;
    this.btnReportFreecall = btnReportFreecall;
    this.btnReportMsg = btnReportMsg;
    this.editFreeCallTime = editFreeCallTime;
    this.editMsgNum = editMsgNum;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTopWalletReportTestBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and without attaching, so the caller must place
    // getRoot itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTopWalletReportTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding by hand keeps the view detached when
    // attachToParent is false, while still creating layout params for the given parent.
    View root = inflater.inflate(R.layout.activity_top_wallet_report_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTopWalletReportTestBinding bind(@NonNull View rootView) {
    // On a break, id names the lookup that failed. Example: if edit_free_call_time is absent, both
    // buttons were already found, the block stops there, and edit_msg_num is never checked.
    int id;
    missingId: {
      id = R.id.btn_report_freecall;
      Button btnReportFreecall = ViewBindings.findChildViewById(rootView, id);
      if (btnReportFreecall == null) {
        break missingId;
      }

      id = R.id.btn_report_msg;
      Button btnReportMsg = ViewBindings.findChildViewById(rootView, id);
      if (btnReportMsg == null) {
        break missingId;
      }

      id = R.id.edit_free_call_time;
      EditText editFreeCallTime = ViewBindings.findChildViewById(rootView, id);
      if (editFreeCallTime == null) {
        break missingId;
      }

      id = R.id.edit_msg_num;
      EditText editMsgNum = ViewBindings.findChildViewById(rootView, id);
      if (editMsgNum == null) {
        break missingId;
      }

      return new ActivityTopWalletReportTestBinding((LinearLayout) rootView, btnReportFreecall,
          btnReportMsg, editFreeCallTime, editMsgNum);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
