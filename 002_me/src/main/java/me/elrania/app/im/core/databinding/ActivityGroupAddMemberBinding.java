/*
 * Binds the activity_group_add_member layout, a LinearLayout root with an ImageView, an
 * InviteFriendsView, a LinearLayout, a TextView and an included header under group_edit_back. bind
 * finds them in order and throws a NullPointerException naming the first absent id. The header is
 * the last lookup. It is stored as a TopbarNavigationBackBinding built from the found view, not as
 * the view itself.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.InviteFriendsView;

public final class ActivityGroupAddMemberBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ImageView groupAddMemberAddElraniaFriendsImg;

  /**
   * Typed as the custom InviteFriendsView; a child of another class under this id fails with
   * ClassCastException at the lookup's assignment.
   */
  @NonNull
  public InviteFriendsView groupAddMemberAddElraniaFriendsInviteFriendsView;

  @NonNull
  public LinearLayout groupAddMemberAddElraniaFriendsLayout;

  @NonNull
  public TextView groupAddMemberAddElraniaFriendsTv;

  /**
   * A nested binding; the header's own children are reached through it.
   */
  @NonNull
  public TopbarNavigationBackBinding groupEditBack;

  private ActivityGroupAddMemberBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView groupAddMemberAddElraniaFriendsImg,
      @NonNull InviteFriendsView groupAddMemberAddElraniaFriendsInviteFriendsView,
      @NonNull LinearLayout groupAddMemberAddElraniaFriendsLayout,
      @NonNull TextView groupAddMemberAddElraniaFriendsTv,
      @NonNull TopbarNavigationBackBinding groupEditBack) {
    this.rootView = rootView;
    this.groupAddMemberAddElraniaFriendsImg = groupAddMemberAddElraniaFriendsImg;
    this.groupAddMemberAddElraniaFriendsInviteFriendsView = groupAddMemberAddElraniaFriendsInviteFriendsView;
    this.groupAddMemberAddElraniaFriendsLayout = groupAddMemberAddElraniaFriendsLayout;
    this.groupAddMemberAddElraniaFriendsTv = groupAddMemberAddElraniaFriendsTv;
    this.groupEditBack = groupEditBack;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupAddMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, then attaches through addView only when asked. A true flag with
    // a null parent fails there.
    View root = inflater.inflate(R.layout.activity_group_add_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupAddMemberBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before searching, so the code after the block can report exactly
    // which child was missing. For example, it reports the TextView's id if only the TextView is
    // absent.
    missingId: {
      id = R.id.group_add_member_add_elrania_friends_img;
      ImageView groupAddMemberAddElraniaFriendsImg = ViewBindings.findChildViewById(rootView, id);
      if (groupAddMemberAddElraniaFriendsImg == null) {
        break missingId;
      }

      id = R.id.group_add_member_add_elrania_friends_invite_friends_view;
      InviteFriendsView groupAddMemberAddElraniaFriendsInviteFriendsView = ViewBindings.findChildViewById(rootView, id);
      if (groupAddMemberAddElraniaFriendsInviteFriendsView == null) {
        break missingId;
      }

      id = R.id.group_add_member_add_elrania_friends_layout;
      LinearLayout groupAddMemberAddElraniaFriendsLayout = ViewBindings.findChildViewById(rootView, id);
      if (groupAddMemberAddElraniaFriendsLayout == null) {
        break missingId;
      }

      id = R.id.group_add_member_add_elrania_friends_tv;
      TextView groupAddMemberAddElraniaFriendsTv = ViewBindings.findChildViewById(rootView, id);
      if (groupAddMemberAddElraniaFriendsTv == null) {
        break missingId;
      }

      id = R.id.group_edit_back;
      // Since this is the final lookup, a missing header is only reported once the four other
      // children have all been found.
      View groupEditBack = ViewBindings.findChildViewById(rootView, id);
      if (groupEditBack == null) {
        break missingId;
      }
      // Runs after the null check, so the nested bind always receives a found view.
      TopbarNavigationBackBinding binding_groupEditBack = TopbarNavigationBackBinding.bind(groupEditBack);

      // The cast needs a LinearLayout root, otherwise it throws ClassCastException.
      return new ActivityGroupAddMemberBinding((LinearLayout) rootView,
          groupAddMemberAddElraniaFriendsImg, groupAddMemberAddElraniaFriendsInviteFriendsView,
          groupAddMemberAddElraniaFriendsLayout, groupAddMemberAddElraniaFriendsTv,
          binding_groupEditBack);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
