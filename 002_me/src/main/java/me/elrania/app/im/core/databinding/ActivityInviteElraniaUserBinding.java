package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Typed view references for the invite-a-user message screen.
 */
public final class ActivityInviteElraniaUserBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding inviteElraniaUserBack;

    @NonNull
    public TextView inviteElraniaUserCountry;

    @NonNull
    public TextView inviteElraniaUserId;

    @NonNull
    public LinearLayout inviteElraniaUserIdLayout;

    @NonNull
    public EditText inviteElraniaUserMsg;

    /**
     * Not linked to the message EditText here; the caller must update it.
     */
    @NonNull
    public TextView inviteElraniaUserMsgTextCount;

    @NonNull
    public TextView inviteElraniaUserName;

    @NonNull
    public ImageView inviteElraniaUserPhoto;

    /**
     * Typed as Button despite its name, so Button methods apply without a cast.
     */
    @NonNull
    public Button inviteElraniaUserSendLayout;

    @NonNull
    public TextView inviteElraniaUserTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
