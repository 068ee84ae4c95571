/*
 * Binds the activity_invite_elrania_user layout to typed fields: an included back bar, text
 * fields, a message EditText with a count TextView, a photo ImageView and a Button. inflate
 * inflates the layout and calls bind, which looks up ten ids in a fixed order and wraps
 * invite_elrania_user_back in a TopbarNavigationBackBinding. Construction happens only once every
 * lookup succeeds; otherwise bind throws a NullPointerException naming the first missing id. The
 * binding holds the views but sets no listeners or values on them.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityInviteElraniaUserBinding implements ViewBinding {
    /**
     * Root passed to bind, cast to LinearLayout.
     */
    @NonNull
    private LinearLayout rootView;

    /**
     * Wrapper for the included invite_elrania_user_back subtree, built before any other field.
     */
    @NonNull
    public TopbarNavigationBackBinding inviteElraniaUserBack;

    @NonNull
    public TextView inviteElraniaUserCountry;

    @NonNull
    public TextView inviteElraniaUserId;

    @NonNull
    public LinearLayout inviteElraniaUserIdLayout;

    /**
     * The message input. The count shown in inviteElraniaUserMsgTextCount is not linked to it
     * here, so keeping the two in step is the caller's job.
     */
    @NonNull
    public EditText inviteElraniaUserMsg;

    @NonNull
    public TextView inviteElraniaUserMsgTextCount;

    @NonNull
    public TextView inviteElraniaUserName;

    /**
     * Required ImageView under invite_elrania_user_photo. The binding loads nothing into it.
     */
    @NonNull
    public ImageView inviteElraniaUserPhoto;

    /**
     * Declared as Button, so the view under invite_elrania_user_send_layout must be a Button, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public Button inviteElraniaUserSendLayout;

    @NonNull
    public TextView inviteElraniaUserTitle;

    /**
     * Private; bind calls it with ten views already checked for null.
     */
    private ActivityInviteElraniaUserBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding inviteElraniaUserBack,
            @NonNull TextView inviteElraniaUserCountry, @NonNull TextView inviteElraniaUserId,
            @NonNull LinearLayout inviteElraniaUserIdLayout, @NonNull EditText inviteElraniaUserMsg,
            @NonNull TextView inviteElraniaUserMsgTextCount,
            @NonNull TextView inviteElraniaUserName, @NonNull ImageView inviteElraniaUserPhoto,
            @NonNull Button inviteElraniaUserSendLayout, @NonNull TextView inviteElraniaUserTitle) {
        this.rootView = rootView;
        this.inviteElraniaUserBack = inviteElraniaUserBack;
        this.inviteElraniaUserCountry = inviteElraniaUserCountry;
        this.inviteElraniaUserId = inviteElraniaUserId;
        this.inviteElraniaUserIdLayout = inviteElraniaUserIdLayout;
        this.inviteElraniaUserMsg = inviteElraniaUserMsg;
        this.inviteElraniaUserMsgTextCount = inviteElraniaUserMsgTextCount;
        this.inviteElraniaUserName = inviteElraniaUserName;
        this.inviteElraniaUserPhoto = inviteElraniaUserPhoto;
        this.inviteElraniaUserSendLayout = inviteElraniaUserSendLayout;
        this.inviteElraniaUserTitle = inviteElraniaUserTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteElraniaUserBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates the layout using parent for layout params and adds it to parent only when
     * attachToParent is true. Passing true with a null parent throws at addView.
     */
    @NonNull
    public static ActivityInviteElraniaUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite_elrania_user, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Resolves the ten ids under rootView and returns the binding, or throws for the first missing
     * id.
     */
    @NonNull
    public static ActivityInviteElraniaUserBinding bind(@NonNull View rootView) {
        int id;
        // Lookups run top to bottom and stop at the first null. Example: if
        // invite_elrania_user_msg and invite_elrania_user_title are both absent, the message names
        // id/invite_elrania_user_msg.
        missingId: {
            id = R.id.invite_elrania_user_back;
            View inviteElraniaUserBack = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserBack == null) {
                break missingId;
            }
            // Any exception raised while wrapping the include propagates from here, before
            // invite_elrania_user_country and the later ids are checked.
            TopbarNavigationBackBinding binding_inviteElraniaUserBack = TopbarNavigationBackBinding.bind(inviteElraniaUserBack);

            id = R.id.invite_elrania_user_country;
            TextView inviteElraniaUserCountry = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserCountry == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_id;
            // findChildViewById searches the root's children in order, so if
            // invite_elrania_user_id occurred twice, the one under the earlier child would be
            // bound.
            TextView inviteElraniaUserId = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserId == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_id_layout;
            LinearLayout inviteElraniaUserIdLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserIdLayout == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_msg;
            EditText inviteElraniaUserMsg = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserMsg == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_msg_text_count;
            TextView inviteElraniaUserMsgTextCount = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserMsgTextCount == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_name;
            TextView inviteElraniaUserName = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserName == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_photo;
            ImageView inviteElraniaUserPhoto = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserPhoto == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_send_layout;
            Button inviteElraniaUserSendLayout = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserSendLayout == null) {
                break missingId;
            }

            id = R.id.invite_elrania_user_title;
            TextView inviteElraniaUserTitle = ViewBindings.findChildViewById(rootView, id);
            if (inviteElraniaUserTitle == null) {
                break missingId;
            }

            // All ten lookups passed. The root is cast to LinearLayout, throwing
            // ClassCastException if it is another class.
            return new ActivityInviteElraniaUserBinding((LinearLayout) rootView,
                    binding_inviteElraniaUserBack, inviteElraniaUserCountry, inviteElraniaUserId,
                    inviteElraniaUserIdLayout, inviteElraniaUserMsg, inviteElraniaUserMsgTextCount,
                    inviteElraniaUserName, inviteElraniaUserPhoto, inviteElraniaUserSendLayout,
                    inviteElraniaUserTitle);
        }
        // Resolves the failing id to package:id/entry for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
