package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.SegmentedGroup;

public final class MoreFirstUsageBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public RelativeLayout moreCallRecords;

  /**
   * The left and right buttons are bound individually besides the SegmentedGroup, so each can be
   * reached without going through the group.
   */
  @NonNull
  public RadioButton moreUsageLeftRb;

  @NonNull
  public SegmentedGroup moreUsageRadioGroup;

  @NonNull
  public RadioButton moreUsageRightRb;

  @NonNull
  public TopbarNavigationBackBinding usageBack;

  @NonNull
  public TextView usageCallIn;

  @NonNull
  public TextView usageCallOut;

  @NonNull
  public TextView usageMsgReceived;

  @NonNull
  public TextView usageMsgSent;

  @NonNull
  public TextView usageTitle;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
