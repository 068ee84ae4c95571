package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. It exposes two LinearLayout containers and the
 * inteTopupInviteReward text.
 */
public final class LayoutIntetopupInviteBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public LinearLayout inteTopupInviteLayout;

  @NonNull
  public TextView inteTopupInviteReward;

  @NonNull
  public LinearLayout layoutInviteItemLayout;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
