/*
 * Binds the activity_invite_first layout to two fields, an InviteFriendsView under iv_invite_view
 * and a TopbarNavigationBackBinding wrapping the include under invite_back. inflate inflates the
 * layout and calls bind; bind looks up the two ids in that order and throws, naming the first
 * missing one, if either is absent. The root must be a LinearLayout.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.InviteFriendsView;

public final class ActivityInviteFirstBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Declared as InviteFriendsView, so the view under iv_invite_view must be of that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public InviteFriendsView ivInviteView;

    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    private ActivityInviteFirstBinding(@NonNull LinearLayout rootView,
            @NonNull InviteFriendsView ivInviteView,
            @NonNull TopbarNavigationBackBinding inviteBack) {
        this.rootView = rootView;
        this.ivInviteView = ivInviteView;
        this.inviteBack = inviteBack;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteFirstBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates and optionally attaches. parent may be null only when attachToParent is false.
     */
    @NonNull
    public static ActivityInviteFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite_first, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Example of the lookup order: if iv_invite_view is present but invite_back is not, id holds
     * R.id.invite_back when the block is left and the message ends in id/invite_back.
     */
    @NonNull
    public static ActivityInviteFirstBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_invite_view;
            InviteFriendsView ivInviteView = ViewBindings.findChildViewById(rootView, id);
            if (ivInviteView == null) {
                break missingId;
            }

            id = R.id.invite_back;
            View inviteBack = ViewBindings.findChildViewById(rootView, id);
            if (inviteBack == null) {
                break missingId;
            }
            // An exception from the wrapper propagates directly, with no missing-id message.
            TopbarNavigationBackBinding binding_inviteBack = TopbarNavigationBackBinding.bind(inviteBack);

            return new ActivityInviteFirstBinding((LinearLayout) rootView, ivInviteView,
                    binding_inviteBack);
        }
        // Builds the package:id/entry name of the failing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
