package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteView;

/**
 * Holds invite-channel rows typed as ItemInviteView, a copy-link view, and two ViewStubs. Each
 * ViewStub reference points to the stub itself, not to whatever it later inflates.
 */
public final class InviteFriendsViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  @NonNull
  public ItemInviteView inviteEmail;

  @NonNull
  public ItemInviteView inviteMessenger;

  @NonNull
  public ItemInviteView inviteSms;

  @NonNull
  public ItemInviteView inviteWechatFriends;

  @NonNull
  public ItemInviteView inviteWhatsappFriends;

  @NonNull
  public LinearLayout llCopyLinkContainer;

  @NonNull
  public TextView tvHead;

  @NonNull
  public InviteCopyLinkView viewInviteCopyLink;

  @NonNull
  public ViewStub viewStubInviteHorizontal;

  @NonNull
  public ViewStub viewStubInviteVertical;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
}
