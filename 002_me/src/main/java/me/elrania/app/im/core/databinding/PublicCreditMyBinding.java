package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * flPointUserGrade is a FrameLayout, distinct from both the LinearLayout root and myCreditLay.
 */
public final class PublicCreditMyBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public FrameLayout flPointUserGrade;

  @NonNull
  public LinearLayout myCreditLay;

  @NonNull
  public TextView publicCreditMyBalance;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
