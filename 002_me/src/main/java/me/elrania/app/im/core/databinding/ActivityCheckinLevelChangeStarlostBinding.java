/*
 * Binds the activity_checkin_level_change_starlost layout to public fields. Its seven required
 * children are one Button, two LinearLayouts, three TextViews and one ImageView. Callers either
 * inflate through inflate, which always ends in bind, or pass an existing root to bind. bind
 * searches in a fixed order and throws for the first missing ID, so a returned object always has
 * every field set.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Fields are public and filled once by the private constructor; there are no setters and no other
 * state.
 */
public final class ActivityCheckinLevelChangeStarlostBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    @NonNull
    public TextView lostMessage;

    @NonNull
    public TextView lostMessageRecovery;

    /**
     * Only one star ImageView is bound here, and its ID is resolved only within the tree under the
     * root passed to bind.
     */
    @NonNull
    public ImageView starOne;

    private ActivityCheckinLevelChangeStarlostBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonCloseAll, @NonNull LinearLayout checkinLvl,
            @NonNull TextView checkinMessage, @NonNull LinearLayout linearlayoutCloseAll,
            @NonNull TextView lostMessage, @NonNull TextView lostMessageRecovery,
            @NonNull ImageView starOne) {
        this.rootView = rootView;
        this.buttonCloseAll = buttonCloseAll;
        this.checkinLvl = checkinLvl;
        this.checkinMessage = checkinMessage;
        this.linearlayoutCloseAll = linearlayoutCloseAll;
        this.lostMessage = lostMessage;
        this.lostMessageRecovery = lostMessageRecovery;
        this.starOne = starOne;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attachment.
     */
    @NonNull
    public static ActivityCheckinLevelChangeStarlostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinLevelChangeStarlostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false, so the returned view is the layout root. Attaching, if asked
        // for, happens by hand on the next lines and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_checkin_level_change_starlost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Any view whose subtree holds these seven IDs can be bound. The lookups use
     * ViewBindings.findChildViewById, and a found view of the wrong class fails with
     * ClassCastException at the assignment.
     */
    @NonNull
    public static ActivityCheckinLevelChangeStarlostBinding bind(@NonNull View rootView) {
        int id;
        // Each break leaves this block and falls to the throw; on success the method returns from
        // inside the block.
        missingId: {
            id = R.id.button_close_all;
            Button buttonCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseAll == null) {
                break missingId;
            }

            id = R.id.checkin_lvl;
            LinearLayout checkinLvl = ViewBindings.findChildViewById(rootView, id);
            if (checkinLvl == null) {
                break missingId;
            }

            id = R.id.checkin_message;
            TextView checkinMessage = ViewBindings.findChildViewById(rootView, id);
            if (checkinMessage == null) {
                break missingId;
            }

            id = R.id.linearlayout_close_all;
            LinearLayout linearlayoutCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutCloseAll == null) {
                break missingId;
            }

            id = R.id.lost_message;
            TextView lostMessage = ViewBindings.findChildViewById(rootView, id);
            if (lostMessage == null) {
                break missingId;
            }

            // If lost_message is found but lost_message_recovery is not, the break here leaves id
            // as R.id.lost_message_recovery, and star_one is never looked up.
            id = R.id.lost_message_recovery;
            TextView lostMessageRecovery = ViewBindings.findChildViewById(rootView, id);
            if (lostMessageRecovery == null) {
                break missingId;
            }

            id = R.id.star_one;
            ImageView starOne = ViewBindings.findChildViewById(rootView, id);
            if (starOne == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout only now, after all seven lookups have succeeded.
            return new ActivityCheckinLevelChangeStarlostBinding((LinearLayout) rootView,
                    buttonCloseAll, checkinLvl, checkinMessage, linearlayoutCloseAll, lostMessage,
                    lostMessageRecovery, starOne);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // Failures surface as a NullPointerException carrying the resource name, never as a null
        // return.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
