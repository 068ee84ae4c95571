package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.InviteFriendsView;

/**
 * View references for the first invite screen: a custom InviteFriendsView plus the nested back
 * bar.
 */
public final class ActivityInviteFirstBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public InviteFriendsView ivInviteView;

    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
