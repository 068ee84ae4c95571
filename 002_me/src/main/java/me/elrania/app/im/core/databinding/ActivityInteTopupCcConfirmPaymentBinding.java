package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a LinearLayout, exposed only through getRoot.
 */
public final class ActivityInteTopupCcConfirmPaymentBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout checkinTitlebar;

  @NonNull
  public LinearLayout confirmCrditcdPaymentInfo;

  /**
   * This field is a TopbarNavigationBackBinding, whereas checkinTitlebar above is a plain
   * RelativeLayout.
   */
  @NonNull
  public TopbarNavigationBackBinding confirmCrdtcdPaymentBack;

  @NonNull
  public Button confirmCrdtcdPaymentOk;

  @NonNull
  public Button confirmPaymentEdit;

  @NonNull
  public LinearLayout confirmPaymentEditLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
