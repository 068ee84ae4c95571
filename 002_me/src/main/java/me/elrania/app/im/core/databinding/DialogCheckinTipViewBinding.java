package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * References to the check-in tip dialog views, including three star images and three condition
 * texts. getRoot returns the outer LinearLayout.
 */
public final class DialogCheckinTipViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public Button buttonEarn;

  @NonNull
  public LinearLayout buttonEarnCredits;

  @NonNull
  public LinearLayout buttonRules;

  @NonNull
  public LinearLayout checkinLvl;

  @NonNull
  public TextView checkinMessage;

  @NonNull
  public TextView checkinMessageConditions1;

  @NonNull
  public TextView checkinMessageConditions2;

  @NonNull
  public TextView checkinMessageConditions3;

  @NonNull
  public RelativeLayout rlClose;

  @NonNull
  public ImageView starOne;

  @NonNull
  public ImageView starThree;

  @NonNull
  public ImageView starTwo;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
