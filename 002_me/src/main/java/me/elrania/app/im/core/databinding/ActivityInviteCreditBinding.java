package me.elrania.app.im.core.databinding;

import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteView;

/**
 * Typed view references for the invite-for-credit screen. Each share channel is a separate
 * ItemInviteView field.
 */
public final class ActivityInviteCreditBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public FrameLayout flCreditsAssistance;

    @NonNull
    public ImageView imvAssistanceInvite;

    @NonNull
    public LinearLayout llCopyLinkContainer;

    @NonNull
    public LinearLayout llHelp;

    @NonNull
    public TextView titleBarTvTitle;

    @NonNull
    public TextView tvAssistanceInviteDes;

    /**
     * A ViewStub leaves the hierarchy once inflated, so keep the View its inflate() returns rather
     * than using this field afterwards.
     */
    @NonNull
    public ViewStub viewStubInviteHorizontal;

    @NonNull
    public ViewStub viewStubInviteVertical;

    @NonNull
    public ItemInviteView viewEmail;

    @NonNull
    public ItemInviteView viewWechatFriends;

    @NonNull
    public InviteCopyLinkView viewInviteCopyLink;

    @NonNull
    public ItemInviteView viewMessenger;

    @NonNull
    public ItemInviteView viewSms;

    @NonNull
    public TextView tvHead;

    @NonNull
    public ItemInviteView viewWhatsapp;

    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
