/*
 * Binds the activity_checkin_level_change_upgrade layout's three TextViews and one ImageView to
 * public fields beneath a LinearLayout root. inflate produces the root and forwards it to bind.
 * bind requires all four IDs and throws naming the first one that is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Only bind constructs it, so an instance never holds a null view.
 */
public final class ActivityCheckinLevelChangeUpgradeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView levelchanged;

    @NonNull
    public TextView levelchangedUpgrade;

    @NonNull
    public TextView levelchangedUser;

    @NonNull
    public ImageView starOneTip;

    private ActivityCheckinLevelChangeUpgradeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView levelchanged, @NonNull TextView levelchangedUpgrade,
            @NonNull TextView levelchangedUser, @NonNull ImageView starOneTip) {
        this.rootView = rootView;
        this.levelchanged = levelchanged;
        this.levelchangedUpgrade = levelchangedUpgrade;
        this.levelchangedUser = levelchangedUser;
        this.starOneTip = starOneTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates detached, the same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityCheckinLevelChangeUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinLevelChangeUpgradeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent, if given, shapes the root's layout params; the inflater itself does not attach
        // the view.
        View root = inflater.inflate(R.layout.activity_checkin_level_change_upgrade, parent, false);
        // When this is true, parent must not be null, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks levelchanged, levelchanged_upgrade, levelchanged_user and star_one_tip in that order.
     * For example, if only levelchanged_user is missing, the first two lookups succeed and the
     * exception names levelchanged_user.
     */
    @NonNull
    public static ActivityCheckinLevelChangeUpgradeBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.levelchanged;
            TextView levelchanged = ViewBindings.findChildViewById(rootView, id);
            if (levelchanged == null) {
                break missingId;
            }

            id = R.id.levelchanged_upgrade;
            TextView levelchangedUpgrade = ViewBindings.findChildViewById(rootView, id);
            if (levelchangedUpgrade == null) {
                break missingId;
            }

            id = R.id.levelchanged_user;
            TextView levelchangedUser = ViewBindings.findChildViewById(rootView, id);
            if (levelchangedUser == null) {
                break missingId;
            }

            id = R.id.star_one_tip;
            ImageView starOneTip = ViewBindings.findChildViewById(rootView, id);
            if (starOneTip == null) {
                break missingId;
            }

            // The root is cast only after all four lookups succeed.
            return new ActivityCheckinLevelChangeUpgradeBinding((LinearLayout) rootView,
                    levelchanged, levelchangedUpgrade, levelchangedUser, starOneTip);
        }
        // Reached only by a break, with id holding the missing view's ID.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
