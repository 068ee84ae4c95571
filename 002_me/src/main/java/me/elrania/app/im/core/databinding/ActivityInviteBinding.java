/*
 * Binds the activity_invite layout to typed fields. inflate produces the root and passes it to
 * bind, which looks up seven ids in a fixed order, starting with the invite_back include that it
 * wraps in a TopbarNavigationBackBinding. The object is built only when every lookup succeeds;
 * otherwise a NullPointerException names the first missing id. Besides the root, the instance
 * holds only these references.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.ContactsSelectView;

public final class ActivityInviteBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Wrapper for the included invite_back subtree, built in bind before any other lookup.
     */
    @NonNull
    public TopbarNavigationBackBinding inviteBack;

    @NonNull
    public LinearLayout inviteDone;

    /**
     * The ProgressBar, and the RelativeLayout rlInviteProgressBar below, are separate required
     * ids; the binding does not tie them together.
     */
    @NonNull
    public ProgressBar inviteProgressBar;

    @NonNull
    public TextView inviteStatus;

    @NonNull
    public TextView inviteTitle;

    @NonNull
    public RelativeLayout rlInviteProgressBar;

    /**
     * Declared as ContactsSelectView, so the view under v_contact_select must be of that class, or
     * bind fails with ClassCastException.
     */
    @NonNull
    public ContactsSelectView vContactSelect;

    /**
     * Private; reached only from bind with seven views already checked for null.
     */
    private ActivityInviteBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding inviteBack, @NonNull LinearLayout inviteDone,
            @NonNull ProgressBar inviteProgressBar, @NonNull TextView inviteStatus,
            @NonNull TextView inviteTitle, @NonNull RelativeLayout rlInviteProgressBar,
            @NonNull ContactsSelectView vContactSelect) {
        this.rootView = rootView;
        this.inviteBack = inviteBack;
        this.inviteDone = inviteDone;
        this.inviteProgressBar = inviteProgressBar;
        this.inviteStatus = inviteStatus;
        this.inviteTitle = inviteTitle;
        this.rlInviteProgressBar = rlInviteProgressBar;
        this.vContactSelect = vContactSelect;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_invite, using parent only for layout params, and adds the root to parent
     * when attachToParent is true. That case needs a non-null parent.
     */
    @NonNull
    public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_invite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up the seven ids under rootView and builds the binding, or throws on the first missing
     * one.
     */
    @NonNull
    public static ActivityInviteBinding bind(@NonNull View rootView) {
        int id;
        // Because invite_back is checked first, a layout missing it reports that id even if every
        // other view is missing too.
        missingId: {
            id = R.id.invite_back;
            View inviteBack = ViewBindings.findChildViewById(rootView, id);
            if (inviteBack == null) {
                break missingId;
            }
            // Any exception from TopbarNavigationBackBinding.bind propagates from here, before
            // invite_done and the later ids are looked up.
            TopbarNavigationBackBinding binding_inviteBack = TopbarNavigationBackBinding.bind(inviteBack);

            id = R.id.invite_done;
            LinearLayout inviteDone = ViewBindings.findChildViewById(rootView, id);
            if (inviteDone == null) {
                break missingId;
            }

            id = R.id.invite_progress_bar;
            ProgressBar inviteProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (inviteProgressBar == null) {
                break missingId;
            }

            id = R.id.invite_status;
            TextView inviteStatus = ViewBindings.findChildViewById(rootView, id);
            if (inviteStatus == null) {
                break missingId;
            }

            id = R.id.invite_title;
            TextView inviteTitle = ViewBindings.findChildViewById(rootView, id);
            if (inviteTitle == null) {
                break missingId;
            }

            id = R.id.rl_invite_progress_bar;
            RelativeLayout rlInviteProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (rlInviteProgressBar == null) {
                break missingId;
            }

            id = R.id.v_contact_select;
            ContactsSelectView vContactSelect = ViewBindings.findChildViewById(rootView, id);
            if (vContactSelect == null) {
                break missingId;
            }

            // All seven lookups passed. The root is cast to LinearLayout at this point.
            return new ActivityInviteBinding((LinearLayout) rootView, binding_inviteBack,
                    inviteDone, inviteProgressBar, inviteStatus, inviteTitle, rlInviteProgressBar,
                    vContactSelect);
        }
        // Builds the package:id/entry name of the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
