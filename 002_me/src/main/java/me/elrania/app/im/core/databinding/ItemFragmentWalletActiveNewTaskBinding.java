package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Wallet new-task row with a title, a reward amount, a reward status, an icon and a divider.
 */
public final class ItemFragmentWalletActiveNewTaskBinding implements ViewBinding {

  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView imv;

  @NonNull
  public LinearLayout ll;

  @NonNull
  public TextView tvTaskReward;

  @NonNull
  public TextView tvTaskRewardStatus;

  @NonNull
  public TextView tvTaskTitle;

  @NonNull
  public View viewDivider;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

}
