package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.ContactsSelectView;

/**
 * View references for the contact invite screen. The back bar is a nested binding and the contact
 * picker is a custom ContactsSelectView.
 */
public final class ActivityInviteBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    @NonNull
    public LinearLayout inviteDone;

    @NonNull
    public ProgressBar inviteProgressBar;

    @NonNull
    public TextView inviteStatus;

    @NonNull
    public TextView inviteTitle;

    @NonNull
    public RelativeLayout rlInviteProgressBar;

    @NonNull
    public ContactsSelectView vContactSelect;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
