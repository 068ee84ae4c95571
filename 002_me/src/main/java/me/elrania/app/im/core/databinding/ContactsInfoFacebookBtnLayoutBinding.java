package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binds two LinearLayout action areas and the username TextView shown inside the invite area.
 */
public final class ContactsInfoFacebookBtnLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout contactsFacebookDetailBtnChat;

    /**
     * facebookDetailBtnInvite is a LinearLayout, not a Button. Clicks attach to the layout, and
     * its label is the separate TextView below.
     */
    @NonNull
    public final LinearLayout facebookDetailBtnInvite;

    @NonNull
    public final TextView facebookDetailInviteBtnUsername;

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

}
