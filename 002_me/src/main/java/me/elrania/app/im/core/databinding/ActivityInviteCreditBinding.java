/*
 * Binds the activity_invite_credit layout to typed fields, among them two ViewStubs, several
 * ItemInviteView rows and an InviteCopyLinkView. Both inflate overloads end in bind, which
 * resolves sixteen ids in a fixed order, wrapping the last one, invite_back, in a
 * TopbarNavigationBackBinding. The object is created only when all sixteen are found; otherwise a
 * NullPointerException names the first one missing. Since bind needs both stubs to be present, it
 * must run before either stub has been inflated.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.invite.InviteCopyLinkView;
import me.elrania.app.im.view.item.ItemInviteView;

/**
 * Final with a private constructor; instances come only from bind.
 */
public final class ActivityInviteCreditBinding implements ViewBinding {
    /**
     * Root LinearLayout, the same object bind was given.
     */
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

    /**
     * Looked up from the root like every other id here, under title_bar_tv_title.
     */
    @NonNull
    public TextView titleBarTvTitle;

    @NonNull
    public TextView tvAssistanceInviteDes;

    /**
     * ViewStub under view_stub_invite_horizontal. Calling inflate on it replaces the stub in its
     * parent with its layout, and this field keeps pointing at the removed stub. A second inflate
     * on the same stub throws IllegalStateException, because the stub no longer has a parent.
     */
    @NonNull
    public ViewStub viewStubInviteHorizontal;

    /**
     * Second ViewStub, under view_stub_invite_vertical. The binding inflates neither stub, so
     * whether one or both are inflated is up to the caller.
     */
    @NonNull
    public ViewStub viewStubInviteVertical;

    /**
     * The five ItemInviteView fields are required ids of that class. A view of another class under
     * any of them fails the assignment in bind with ClassCastException.
     */
    @NonNull
    public ItemInviteView viewEmail;

    @NonNull
    public ItemInviteView viewWechatFriends;

    /**
     * Declared as InviteCopyLinkView, so the view under view_invite_copy_link must be of that
     * class.
     */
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

    /**
     * Wrapper for the included invite_back subtree, created last in bind.
     */
    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    /**
     * Stores the sixteen references in bind's lookup order. It is called only once all of them are
     * non-null.
     */
    private ActivityInviteCreditBinding(@NonNull LinearLayout rootView,
            @NonNull FrameLayout flCreditsAssistance, @NonNull ImageView imvAssistanceInvite,
            @NonNull LinearLayout llCopyLinkContainer, @NonNull LinearLayout llHelp,
            @NonNull TextView titleBarTvTitle, @NonNull TextView tvAssistanceInviteDes,
            @NonNull ViewStub viewStubInviteHorizontal, @NonNull ViewStub viewStubInviteVertical,
            @NonNull ItemInviteView viewEmail, @NonNull ItemInviteView viewWechatFriends,
            @NonNull InviteCopyLinkView viewInviteCopyLink, @NonNull ItemInviteView viewMessenger,
            @NonNull ItemInviteView viewSms, @NonNull TextView tvHead,
            @NonNull ItemInviteView viewWhatsapp, @NonNull TopbarNavigationBackBinding inviteBack) {
        this.rootView = rootView;
        this.flCreditsAssistance = flCreditsAssistance;
        this.imvAssistanceInvite = imvAssistanceInvite;
        this.llCopyLinkContainer = llCopyLinkContainer;
        this.llHelp = llHelp;
        this.titleBarTvTitle = titleBarTvTitle;
        this.tvAssistanceInviteDes = tvAssistanceInviteDes;
        this.viewStubInviteHorizontal = viewStubInviteHorizontal;
        this.viewStubInviteVertical = viewStubInviteVertical;
        this.viewEmail = viewEmail;
        this.viewWechatFriends = viewWechatFriends;
        this.viewInviteCopyLink = viewInviteCopyLink;
        this.viewMessenger = viewMessenger;
        this.viewSms = viewSms;
        this.tvHead = tvHead;
        this.viewWhatsapp = viewWhatsapp;
        this.inviteBack = inviteBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteCreditBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_invite_credit and binds it straight away, while both stubs are still in
     * the tree. A null parent is valid only when attachToParent is false.
     */
    @NonNull
    public static ActivityInviteCreditBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite_credit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the sixteen ids under rootView. If either stub has already been inflated, it has
     * been removed from the tree, so its lookup returns null and this method throws naming that
     * stub's id.
     */
    @NonNull
    public static ActivityInviteCreditBinding bind(@NonNull View rootView) {
        int id;
        // A failure at any step jumps to the throw with id still set to that step's id. Example:
        // if view_messenger and tv_head are both absent, the first eleven lookups pass,
        // view_messenger fails, and only id/view_messenger is reported.
        missingId: {
            id = R.id.fl_credits_assistance;
            FrameLayout flCreditsAssistance = ViewBindings.findChildViewById(rootView, id);
            if (flCreditsAssistance == null) {
                break missingId;
            }

            id = R.id.imv_assistance_invite;
            ImageView imvAssistanceInvite = ViewBindings.findChildViewById(rootView, id);
            if (imvAssistanceInvite == null) {
                break missingId;
            }

            id = R.id.ll_copy_link_container;
            LinearLayout llCopyLinkContainer = ViewBindings.findChildViewById(rootView, id);
            if (llCopyLinkContainer == null) {
                break missingId;
            }

            id = R.id.ll_help;
            LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
            if (llHelp == null) {
                break missingId;
            }

            id = R.id.title_bar_tv_title;
            TextView titleBarTvTitle = ViewBindings.findChildViewById(rootView, id);
            if (titleBarTvTitle == null) {
                break missingId;
            }

            id = R.id.tv_assistance_invite_des;
            TextView tvAssistanceInviteDes = ViewBindings.findChildViewById(rootView, id);
            if (tvAssistanceInviteDes == null) {
                break missingId;
            }

            id = R.id.view_stub_invite_horizontal;
            // findChildViewById is generic, so the match is cast to ViewStub here. An id whose
            // view is not a ViewStub fails with ClassCastException rather than the missing-id
            // message.
            ViewStub viewStubInviteHorizontal = ViewBindings.findChildViewById(rootView, id);
            if (viewStubInviteHorizontal == null) {
                break missingId;
            }

            id = R.id.view_stub_invite_vertical;
            ViewStub viewStubInviteVertical = ViewBindings.findChildViewById(rootView, id);
            if (viewStubInviteVertical == null) {
                break missingId;
            }

            id = R.id.view_email;
            ItemInviteView viewEmail = ViewBindings.findChildViewById(rootView, id);
            if (viewEmail == null) {
                break missingId;
            }

            id = R.id.view_wechat_friends;
            ItemInviteView viewWechatFriends = ViewBindings.findChildViewById(rootView, id);
            if (viewWechatFriends == null) {
                break missingId;
            }

            id = R.id.view_invite_copy_link;
            InviteCopyLinkView viewInviteCopyLink = ViewBindings.findChildViewById(rootView, id);
            if (viewInviteCopyLink == null) {
                break missingId;
            }

            id = R.id.view_messenger;
            ItemInviteView viewMessenger = ViewBindings.findChildViewById(rootView, id);
            if (viewMessenger == null) {
                break missingId;
            }

            id = R.id.view_sms;
            ItemInviteView viewSms = ViewBindings.findChildViewById(rootView, id);
            if (viewSms == null) {
                break missingId;
            }

            id = R.id.tv_head;
            TextView tvHead = ViewBindings.findChildViewById(rootView, id);
            if (tvHead == null) {
                break missingId;
            }

            id = R.id.view_whatsapp;
            ItemInviteView viewWhatsapp = ViewBindings.findChildViewById(rootView, id);
            if (viewWhatsapp == null) {
                break missingId;
            }

            id = R.id.invite_back;
            View inviteBack = ViewBindings.findChildViewById(rootView, id);
            if (inviteBack == null) {
                break missingId;
            }
            // The include is wrapped last. An exception from the wrapper therefore surfaces only
            // after all fifteen earlier views were found.
            TopbarNavigationBackBinding binding_inviteBack = TopbarNavigationBackBinding.bind(inviteBack);

            // Reached only when all sixteen lookups succeeded. The root is cast to LinearLayout
            // here.
            return new ActivityInviteCreditBinding((LinearLayout) rootView, flCreditsAssistance,
                    imvAssistanceInvite, llCopyLinkContainer, llHelp, titleBarTvTitle,
                    tvAssistanceInviteDes, viewStubInviteHorizontal, viewStubInviteVertical,
                    viewEmail, viewWechatFriends, viewInviteCopyLink, viewMessenger, viewSms,
                    tvHead, viewWhatsapp, binding_inviteBack);
        }
        // Gives the failing id's package:id/entry name for the exception text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
