/*
 * Binds the three required children of the activity_checkin_level_change_lost layout, two
 * TextViews and one ImageView, to public fields under a LinearLayout root. Both inflate methods
 * end in bind, which stops at the first missing ID and throws with that ID's resource name.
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
 * Created only by bind through the private constructor, so a live instance always has all three
 * views.
 */
public final class ActivityCheckinLevelChangeLostBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView levelchangedLost;

    @NonNull
    public TextView levelchangedLostOne;

    @NonNull
    public ImageView starOneTip;

    private ActivityCheckinLevelChangeLostBinding(@NonNull LinearLayout rootView,
            @NonNull TextView levelchangedLost, @NonNull TextView levelchangedLostOne,
            @NonNull ImageView starOneTip) {
        this.rootView = rootView;
        this.levelchangedLost = levelchangedLost;
        this.levelchangedLostOne = levelchangedLostOne;
        this.starOneTip = starOneTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckinLevelChangeLostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinLevelChangeLostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. When attachToParent is set, the root is added to
        // parent by hand, which requires parent to be non-null.
        View root = inflater.inflate(R.layout.activity_checkin_level_change_lost, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookup order is levelchanged_lost, levelchanged_lost_one, star_one_tip. If both text views
     * are absent, only levelchanged_lost is named in the message, because the search stops at the
     * first miss.
     */
    @NonNull
    public static ActivityCheckinLevelChangeLostBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.levelchanged_lost;
            TextView levelchangedLost = ViewBindings.findChildViewById(rootView, id);
            if (levelchangedLost == null) {
                break missingId;
            }

            id = R.id.levelchanged_lost_one;
            TextView levelchangedLostOne = ViewBindings.findChildViewById(rootView, id);
            if (levelchangedLostOne == null) {
                break missingId;
            }

            id = R.id.star_one_tip;
            ImageView starOneTip = ViewBindings.findChildViewById(rootView, id);
            if (starOneTip == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all three children are found.
            return new ActivityCheckinLevelChangeLostBinding((LinearLayout) rootView,
                    levelchangedLost, levelchangedLostOne, starOneTip);
        }
        // id still holds the value set before the failed lookup, so getResourceName reports that
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
