package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the wallet report test screen's two buttons and two text inputs, under a LinearLayout
 * root.
 */
public final class ActivityTopWalletReportTestBinding implements ViewBinding {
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

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
