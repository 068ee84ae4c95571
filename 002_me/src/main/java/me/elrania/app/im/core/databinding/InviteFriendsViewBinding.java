/*
 * Binds the invite_friends_view layout. Its LinearLayout root holds five ItemInviteView rows, a
 * copy-link container with an InviteCopyLinkView, a heading TextView and two ViewStub
 * placeholders. inflate inflates the layout without attaching, optionally adds it to the parent,
 * and passes it to bind. bind resolves all ten ids in a fixed order and throws a
 * NullPointerException naming the first one missing. The stubs are looked up like any other view,
 * so bind finds them only while neither stub has been inflated.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteView;

public final class InviteFriendsViewBinding implements ViewBinding {
  @NonNull
  private LinearLayout rootView;

  /**
   * The layout must use ItemInviteView at invite_email, or the assignment in bind fails with a
   * ClassCastException.
   */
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

  /**
   * A ViewStub removes itself from its parent when inflated, so this reference keeps pointing at
   * the stub, not at the view that replaces it.
   */
  @NonNull
  public ViewStub viewStubInviteHorizontal;

  @NonNull
  public ViewStub viewStubInviteVertical;

  private InviteFriendsViewBinding(@NonNull LinearLayout rootView,
      @NonNull ItemInviteView inviteEmail, @NonNull ItemInviteView inviteMessenger,
      @NonNull ItemInviteView inviteSms, @NonNull ItemInviteView inviteWechatFriends,
      @NonNull ItemInviteView inviteWhatsappFriends, @NonNull LinearLayout llCopyLinkContainer,
      @NonNull TextView tvHead, @NonNull InviteCopyLinkView viewInviteCopyLink,
      @NonNull ViewStub viewStubInviteHorizontal, @NonNull ViewStub viewStubInviteVertical) {
    this.rootView = rootView;
    this.inviteEmail = inviteEmail;
    this.inviteMessenger = inviteMessenger;
    this.inviteSms = inviteSms;
    this.inviteWechatFriends = inviteWechatFriends;
    this.inviteWhatsappFriends = inviteWhatsappFriends;
    this.llCopyLinkContainer = llCopyLinkContainer;
    this.tvHead = tvHead;
    this.viewInviteCopyLink = viewInviteCopyLink;
    this.viewStubInviteHorizontal = viewStubInviteHorizontal;
    this.viewStubInviteVertical = viewStubInviteVertical;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InviteFriendsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false).
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InviteFriendsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root; true would return the parent,
    // and bind would then search the parent's tree.
    View root = inflater.inflate(R.layout.invite_friends_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InviteFriendsViewBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups in declaration order; each assigns id first, so a break leaves the failing id
    // behind.
    missingId: {
      id = R.id.invite_email;
      ItemInviteView inviteEmail = ViewBindings.findChildViewById(rootView, id);
      if (inviteEmail == null) {
        break missingId;
      }

      id = R.id.invite_messenger;
      ItemInviteView inviteMessenger = ViewBindings.findChildViewById(rootView, id);
      if (inviteMessenger == null) {
        break missingId;
      }

      id = R.id.invite_sms;
      ItemInviteView inviteSms = ViewBindings.findChildViewById(rootView, id);
      if (inviteSms == null) {
        break missingId;
      }

      id = R.id.invite_wechat_friends;
      ItemInviteView inviteWechatFriends = ViewBindings.findChildViewById(rootView, id);
      if (inviteWechatFriends == null) {
        break missingId;
      }

      id = R.id.invite_whatsapp_friends;
      ItemInviteView inviteWhatsappFriends = ViewBindings.findChildViewById(rootView, id);
      if (inviteWhatsappFriends == null) {
        break missingId;
      }

      id = R.id.ll_copy_link_container;
      LinearLayout llCopyLinkContainer = ViewBindings.findChildViewById(rootView, id);
      if (llCopyLinkContainer == null) {
        break missingId;
      }

      id = R.id.tv_head;
      TextView tvHead = ViewBindings.findChildViewById(rootView, id);
      if (tvHead == null) {
        break missingId;
      }

      // The copy-link view is searched for in the whole tree, not only inside llCopyLinkContainer,
      // so its place under that container is not checked.
      id = R.id.view_invite_copy_link;
      InviteCopyLinkView viewInviteCopyLink = ViewBindings.findChildViewById(rootView, id);
      if (viewInviteCopyLink == null) {
        break missingId;
      }

      // Both stub ids must be present in the layout before any stub is inflated, or bind throws.
      id = R.id.view_stub_invite_horizontal;
      ViewStub viewStubInviteHorizontal = ViewBindings.findChildViewById(rootView, id);
      if (viewStubInviteHorizontal == null) {
        break missingId;
      }

      id = R.id.view_stub_invite_vertical;
      ViewStub viewStubInviteVertical = ViewBindings.findChildViewById(rootView, id);
      if (viewStubInviteVertical == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; this line is reached only after all ten
      // views were found.
      return new InviteFriendsViewBinding((LinearLayout) rootView, inviteEmail, inviteMessenger,
          inviteSms, inviteWechatFriends, inviteWhatsappFriends, llCopyLinkContainer, tvHead,
          viewInviteCopyLink, viewStubInviteHorizontal, viewStubInviteVertical);
    }
    // For example, if view_stub_invite_vertical is missing, the message ends with that id's
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
