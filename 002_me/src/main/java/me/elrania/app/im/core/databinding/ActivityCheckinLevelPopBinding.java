/*
 * Binds the activity_checkin_level_pop layout: nine required children under a LinearLayout root,
 * namely a Button, two LinearLayouts, three TextViews and three star ImageViews. inflate creates
 * the view tree and passes it to bind, and bind can also be called on a tree inflated elsewhere.
 * bind walks the IDs in a fixed order, stops at the first missing one and throws with its resource
 * name, so a returned object has every field set.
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
 * The constructor is private, so bind acts as the factory.
 */
public final class ActivityCheckinLevelPopBinding implements ViewBinding {
    /**
     * Returned by getRoot. It is the same view passed to bind, cast to LinearLayout.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public TextView checkinMessageConditions;

    @NonNull
    public TextView checkinMessageStar;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    @NonNull
    public ImageView starOne;

    @NonNull
    public ImageView starThree;

    @NonNull
    public ImageView starTwo;

    private ActivityCheckinLevelPopBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonCloseAll, @NonNull LinearLayout checkinLvl,
            @NonNull TextView checkinMessage, @NonNull TextView checkinMessageConditions,
            @NonNull TextView checkinMessageStar, @NonNull LinearLayout linearlayoutCloseAll,
            @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
        this.rootView = rootView;
        this.buttonCloseAll = buttonCloseAll;
        this.checkinLvl = checkinLvl;
        this.checkinMessage = checkinMessage;
        this.checkinMessageConditions = checkinMessageConditions;
        this.checkinMessageStar = checkinMessageStar;
        this.linearlayoutCloseAll = linearlayoutCloseAll;
        this.starOne = starOne;
        this.starThree = starThree;
        this.starTwo = starTwo;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Detached inflation with no parent.
     */
    @NonNull
    public static ActivityCheckinLevelPopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinLevelPopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned value as the layout root; attaching by hand
        // follows.
        View root = inflater.inflate(R.layout.activity_checkin_level_pop, parent, false);
        if (attachToParent) {
            // Requires a non-null parent. If bind below throws, the view has already been added.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckinLevelPopBinding bind(@NonNull View rootView) {
        // Written before each lookup and read only on the failure path.
        int id;
        // Breaking out of the labeled block skips the return and reaches the throw.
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

            id = R.id.checkin_message_conditions;
            TextView checkinMessageConditions = ViewBindings.findChildViewById(rootView, id);
            if (checkinMessageConditions == null) {
                break missingId;
            }

            id = R.id.checkin_message_star;
            TextView checkinMessageStar = ViewBindings.findChildViewById(rootView, id);
            if (checkinMessageStar == null) {
                break missingId;
            }

            id = R.id.linearlayout_close_all;
            LinearLayout linearlayoutCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutCloseAll == null) {
                break missingId;
            }

            id = R.id.star_one;
            ImageView starOne = ViewBindings.findChildViewById(rootView, id);
            if (starOne == null) {
                break missingId;
            }

            // star_three is searched before star_two because the ID names sort that way, so if
            // both are missing the message names star_three.
            id = R.id.star_three;
            ImageView starThree = ViewBindings.findChildViewById(rootView, id);
            if (starThree == null) {
                break missingId;
            }

            id = R.id.star_two;
            ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
            if (starTwo == null) {
                break missingId;
            }

            // Reached only when all nine children are non-null, though the root cast can still
            // throw ClassCastException.
            return new ActivityCheckinLevelPopBinding((LinearLayout) rootView, buttonCloseAll,
                    checkinLvl, checkinMessage, checkinMessageConditions, checkinMessageStar,
                    linearlayoutCloseAll, starOne, starThree, starTwo);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A NullPointerException carrying the resource name is the only failure signal; bind never
        // returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
