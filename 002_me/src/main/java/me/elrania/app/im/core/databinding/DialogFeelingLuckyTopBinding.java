package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Declares a single view, titleText; getRoot returns the root LinearLayout.
 */
public final class DialogFeelingLuckyTopBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public TextView titleText;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
