package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed views for the extend-free-number-period layout. back is a nested binding, not a View.
 */
public final class ActivityExtendFreeNumberPeriodBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TopbarNavigationBackBinding back;

  @NonNull
  public TextView tvExtendDesc;

  @NonNull
  public TextView tvKeepNumber;

  @NonNull
  public TextView tvMakeCall;

  @NonNull
  public TextView tvSendText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the top-level LinearLayout.
    return rootView;
  }
}
