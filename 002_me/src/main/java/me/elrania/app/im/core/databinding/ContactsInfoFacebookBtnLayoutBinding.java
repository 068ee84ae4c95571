/*
 * Binds contacts_info_facebook_btn_layout, a LinearLayout with a chat LinearLayout, an invite
 * LinearLayout and a username TextView. ContactsFacebookDetailBinding passes its included view
 * here, and inflate can also create it alone. bind checks the three ids in order and throws at the
 * first missing one.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ContactsInfoFacebookBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    /**
     * Its id starts with contacts_facebook_detail_ but is searched only under this layout's root,
     * not the whole detail screen.
     */
    @NonNull
    public final LinearLayout contactsFacebookDetailBtnChat;

    @NonNull
    public final LinearLayout facebookDetailBtnInvite;

    @NonNull
    public final TextView facebookDetailInviteBtnUsername;

    /**
     * The two LinearLayout parameters share the root's type, so their order must match the
     * arguments in bind.
     */
    private ContactsInfoFacebookBtnLayoutBinding(@NonNull LinearLayout rootView,
                                                 @NonNull LinearLayout contactsFacebookDetailBtnChat,
                                                 @NonNull LinearLayout facebookDetailBtnInvite,
                                                 @NonNull TextView facebookDetailInviteBtnUsername) {
        this.rootView = rootView;
        this.contactsFacebookDetailBtnChat = contactsFacebookDetailBtnChat;
        this.facebookDetailBtnInvite = facebookDetailBtnInvite;
        this.facebookDetailInviteBtnUsername = facebookDetailInviteBtnUsername;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ContactsInfoFacebookBtnLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ContactsInfoFacebookBtnLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; a requested attach follows and needs a non-null parent.
        View root = inflater.inflate(R.layout.contacts_info_facebook_btn_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ContactsInfoFacebookBtnLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.contacts_facebook_detail_btn_chat;
            LinearLayout contactsFacebookDetailBtnChat = ViewBindings.findChildViewById(rootView, id);
            if (contactsFacebookDetailBtnChat == null) {
                break missingId;
            }

            id = R.id.facebook_detail_btn_invite;
            LinearLayout facebookDetailBtnInvite = ViewBindings.findChildViewById(rootView, id);
            if (facebookDetailBtnInvite == null) {
                break missingId;
            }

            // The username text is checked last, so a layout missing only it fails after both
            // LinearLayouts were found.
            id = R.id.facebook_detail_invite_btn_username;
            TextView facebookDetailInviteBtnUsername = ViewBindings.findChildViewById(rootView, id);
            if (facebookDetailInviteBtnUsername == null) {
                break missingId;
            }

            // When bound from ContactsFacebookDetailBinding, this cast applies to the included
            // view, which must be a LinearLayout.
            return new ContactsInfoFacebookBtnLayoutBinding((LinearLayout) rootView,
                    contactsFacebookDetailBtnChat, facebookDetailBtnInvite,
                    facebookDetailInviteBtnUsername);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // For a missing invite layout the message ends in id/facebook_detail_btn_invite.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
