/*
 * Binds the activity_checkin_level_change_remind layout: eleven required children under a
 * LinearLayout root, namely five TextViews, a close-all Button, two LinearLayouts and three star
 * ImageViews. Both inflate overloads create the tree from an inflater and an optional parent, then
 * always delegate to bind for the lookups. bind requires every child to exist. It keeps the ID of
 * the lookup in progress and, on the first null, throws with that ID's resource name. Nothing is
 * kept beyond the fields, which the constructor sets once.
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
 * ViewBinding implementation. The constructor is private, so bind, called directly or through
 * inflate, is the sole way to get an instance.
 */
public final class ActivityCheckinLevelChangeRemindBinding implements ViewBinding {
    /**
     * Set from the view passed to bind, cast to LinearLayout, and handed back by getRoot.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public TextView checkinOnestar;

    @NonNull
    public TextView checkinOnestarMessage;

    @NonNull
    public TextView checkinOnestarTimes;

    @NonNull
    public TextView checkinTwostar;

    @NonNull
    public TextView checkinTwostarMessage;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    /**
     * llStarWrapper and the three star ImageViews are each looked up by their own ID, so the stars
     * are reachable directly without going through the wrapper.
     */
    @NonNull
    public LinearLayout llStarWrapper;

    @NonNull
    public ImageView starOne;

    @NonNull
    public ImageView starThree;

    @NonNull
    public ImageView starTwo;

    private ActivityCheckinLevelChangeRemindBinding(@NonNull LinearLayout rootView,
            @NonNull Button buttonCloseAll, @NonNull TextView checkinOnestar,
            @NonNull TextView checkinOnestarMessage, @NonNull TextView checkinOnestarTimes,
            @NonNull TextView checkinTwostar, @NonNull TextView checkinTwostarMessage,
            @NonNull LinearLayout linearlayoutCloseAll, @NonNull LinearLayout llStarWrapper,
            @NonNull ImageView starOne, @NonNull ImageView starThree, @NonNull ImageView starTwo) {
        this.rootView = rootView;
        this.buttonCloseAll = buttonCloseAll;
        this.checkinOnestar = checkinOnestar;
        this.checkinOnestarMessage = checkinOnestarMessage;
        this.checkinOnestarTimes = checkinOnestarTimes;
        this.checkinTwostar = checkinTwostar;
        this.checkinTwostarMessage = checkinTwostarMessage;
        this.linearlayoutCloseAll = linearlayoutCloseAll;
        this.llStarWrapper = llStarWrapper;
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
     * Same as calling the three-argument inflate with a null parent and attachToParent false; the
     * root then gets no layout params from a parent.
     */
    @NonNull
    public static ActivityCheckinLevelChangeRemindBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinLevelChangeRemindBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only informs the layout params here. attachToRoot is false, so the inflater
        // returns the layout root itself, which is what bind expects.
        View root = inflater.inflate(R.layout.activity_checkin_level_change_remind, parent, false);
        // With attachToParent true, parent must be non-null. addView runs before bind, so a later
        // bind failure leaves the view in parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCheckinLevelChangeRemindBinding bind(@NonNull View rootView) {
        // Updated before each search so that the failure path below knows which view was missing.
        int id;
        // The block's only normal exit is the return at its end. Every break skips that return and
        // falls through to the throw.
        missingId: {
            id = R.id.button_close_all;
            Button buttonCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseAll == null) {
                break missingId;
            }

            id = R.id.checkin_onestar;
            TextView checkinOnestar = ViewBindings.findChildViewById(rootView, id);
            if (checkinOnestar == null) {
                break missingId;
            }

            id = R.id.checkin_onestar_message;
            TextView checkinOnestarMessage = ViewBindings.findChildViewById(rootView, id);
            if (checkinOnestarMessage == null) {
                break missingId;
            }

            // Example: a layout with checkin_onestar and checkin_onestar_message but no
            // checkin_onestar_times breaks here with id equal to R.id.checkin_onestar_times, and
            // the views after it are never searched.
            id = R.id.checkin_onestar_times;
            TextView checkinOnestarTimes = ViewBindings.findChildViewById(rootView, id);
            if (checkinOnestarTimes == null) {
                break missingId;
            }

            id = R.id.checkin_twostar;
            TextView checkinTwostar = ViewBindings.findChildViewById(rootView, id);
            if (checkinTwostar == null) {
                break missingId;
            }

            id = R.id.checkin_twostar_message;
            TextView checkinTwostarMessage = ViewBindings.findChildViewById(rootView, id);
            if (checkinTwostarMessage == null) {
                break missingId;
            }

            id = R.id.linearlayout_close_all;
            LinearLayout linearlayoutCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutCloseAll == null) {
                break missingId;
            }

            id = R.id.ll_star_wrapper;
            LinearLayout llStarWrapper = ViewBindings.findChildViewById(rootView, id);
            if (llStarWrapper == null) {
                break missingId;
            }

            id = R.id.star_one;
            ImageView starOne = ViewBindings.findChildViewById(rootView, id);
            if (starOne == null) {
                break missingId;
            }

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

            // All eleven children are non-null at this point. The cast of rootView can still fail
            // with ClassCastException if the root is not a LinearLayout.
            return new ActivityCheckinLevelChangeRemindBinding((LinearLayout) rootView,
                    buttonCloseAll, checkinOnestar, checkinOnestarMessage, checkinOnestarTimes,
                    checkinTwostar, checkinTwostarMessage, linearlayoutCloseAll, llStarWrapper,
                    starOne, starThree, starTwo);
        }
        // getResourceName turns the int ID into its package:type/entry name so the message is
        // readable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
