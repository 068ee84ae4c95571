package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. privatePhoneCanotRenewText is a LinearLayout, not a TextView,
 * and the back bar is a nested TopbarNavigationBackBinding.
 */
public final class ActivityPrivatePhoneCanotRenewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView portoutNumberDisplayInfoTitle;

  @NonNull
  public TopbarNavigationBackBinding privateCanotRenewBack;

  @NonNull
  public LinearLayout privateCanotRenewDelete;

  @NonNull
  public Button privatePhoneCanotRenewContinue;

  @NonNull
  public TextView privatePhoneCanotRenewNumber;

  @NonNull
  public LinearLayout privatePhoneCanotRenewText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
