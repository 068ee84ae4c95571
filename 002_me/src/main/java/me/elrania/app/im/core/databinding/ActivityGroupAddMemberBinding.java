package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.InviteFriendsView;

/**
 * The root is a LinearLayout returned by getRoot.
 */
public final class ActivityGroupAddMemberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView groupAddMemberAddElraniaFriendsImg;

  @NonNull
  public InviteFriendsView groupAddMemberAddElraniaFriendsInviteFriendsView;

  @NonNull
  public LinearLayout groupAddMemberAddElraniaFriendsLayout;

  @NonNull
  public TextView groupAddMemberAddElraniaFriendsTv;

  /**
   * This field is a TopbarNavigationBackBinding, not a widget. Its views are reached through that
   * object, not this one.
   */
  @NonNull
  public TopbarNavigationBackBinding groupEditBack;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
