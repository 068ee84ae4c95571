/*
 * Binds the views of the activity_checkin_level layout to typed public fields, so callers reach
 * its thirteen child views without making their own findViewById calls. A caller either inflates
 * the layout through one of the two inflate methods, which both end in bind, or hands an already
 * inflated root straight to bind. bind looks up every required child by ID in a fixed order and
 * builds the object only when all of them are found. The first absent child stops the search and
 * raises an exception naming its ID. The resulting object holds the root LinearLayout and the
 * children and keeps no other state.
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
 * Implements ViewBinding by returning the LinearLayout captured in bind. Instances come only from
 * bind, because the constructor is private.
 */
public final class ActivityCheckinLevelBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned unchanged by getRoot. bind casts the incoming view to
     * LinearLayout to fill it, so a layout whose top element is of another type fails there.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonClose;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout buttonHistory;

    @NonNull
    public LinearLayout buttonLeft;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public TextView checkinMessageConditions;

    @NonNull
    public TextView checkinMessageStar;

    @NonNull
    public LinearLayout linearlayoutButton;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    /**
     * The three star images are separate fields. bind fills them in the order one, three, two,
     * because the lookups follow the alphabetical order of the ID names.
     */
    @NonNull
    public ImageView starOne;

    @NonNull
    public ImageView starThree;

    @NonNull
    public ImageView starTwo;

    /**
     * Only bind calls this, after every lookup has returned a non-null view, so each field is set
     * exactly once and none is left null.
     */
    private ActivityCheckinLevelBinding(@NonNull LinearLayout rootView, @NonNull Button buttonClose,
            @NonNull Button buttonCloseAll, @NonNull LinearLayout buttonHistory,
            @NonNull LinearLayout buttonLeft, @NonNull LinearLayout checkinLvl,
            @NonNull TextView checkinMessage, @NonNull TextView checkinMessageConditions,
            @NonNull TextView checkinMessageStar, @NonNull LinearLayout linearlayoutButton,
            @NonNull LinearLayout linearlayoutCloseAll, @NonNull ImageView starOne,
            @NonNull ImageView starThree, @NonNull ImageView starTwo) {
        this.rootView = rootView;
        this.buttonClose = buttonClose;
        this.buttonCloseAll = buttonCloseAll;
        this.buttonHistory = buttonHistory;
        this.buttonLeft = buttonLeft;
        this.checkinLvl = checkinLvl;
        this.checkinMessage = checkinMessage;
        this.checkinMessageConditions = checkinMessageConditions;
        this.checkinMessageStar = checkinMessageStar;
        this.linearlayoutButton = linearlayoutButton;
        this.linearlayoutCloseAll = linearlayoutCloseAll;
        this.starOne = starOne;
        this.starThree = starThree;
        this.starTwo = starTwo;
    }

    /**
     * Returns the same LinearLayout that bind captured; the return type narrows the View declared
     * by ViewBinding.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates without a parent, so the root gets no layout params from a container; it is the
     * same as inflate(inflater, null, false).
     */
    @NonNull
    public static ActivityCheckinLevelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
     * then called on it directly.
     */
    @NonNull
    public static ActivityCheckinLevelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes parent so the inflater can build layout params for the root, but always with
        // attachToRoot false. Attaching is done by hand below, so the freshly inflated root, not
        // the parent, is what reaches bind.
        View root = inflater.inflate(R.layout.activity_checkin_level, parent, false);
        if (attachToParent) {
            // The view is added before bind runs, so if bind then throws for a missing child, the
            // inflated view stays attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any inflated tree of this layout. Each lookup uses ViewBindings.findChildViewById,
     * which searches below rootView rather than rootView itself. The generic result is cast to the
     * declared type, so a view with the right ID but the wrong class throws ClassCastException
     * instead of reaching the exception at the end.
     */
    @NonNull
    public static ActivityCheckinLevelBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. It is written before each search so that, after
        // a break, it names exactly the view that was not found.
        int id;
        // Labeled block used as a forward jump: every break leaves it and lands on the exception
        // code below, while the success path returns from inside and never reaches that code.
        missingId: {
            id = R.id.button_close;
            Button buttonClose = ViewBindings.findChildViewById(rootView, id);
            if (buttonClose == null) {
                break missingId;
            }

            id = R.id.button_close_all;
            Button buttonCloseAll = ViewBindings.findChildViewById(rootView, id);
            if (buttonCloseAll == null) {
                break missingId;
            }

            id = R.id.button_history;
            LinearLayout buttonHistory = ViewBindings.findChildViewById(rootView, id);
            if (buttonHistory == null) {
                break missingId;
            }

            id = R.id.button_left;
            LinearLayout buttonLeft = ViewBindings.findChildViewById(rootView, id);
            if (buttonLeft == null) {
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

            id = R.id.linearlayout_button;
            LinearLayout linearlayoutButton = ViewBindings.findChildViewById(rootView, id);
            if (linearlayoutButton == null) {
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

            id = R.id.star_three;
            ImageView starThree = ViewBindings.findChildViewById(rootView, id);
            if (starThree == null) {
                break missingId;
            }

            // Worked case: if the layout lacked star_two, the twelve earlier lookups pass, id is
            // R.id.star_two here and the break fires. The message then ends with star_two's
            // resource name in the package:type/entry form that Resources.getResourceName
            // produces.
            id = R.id.star_two;
            ImageView starTwo = ViewBindings.findChildViewById(rootView, id);
            if (starTwo == null) {
                break missingId;
            }

            // The cast happens only after all thirteen children are found, so a root that is not a
            // LinearLayout gives ClassCastException rather than the missing-view exception.
            return new ActivityCheckinLevelBinding((LinearLayout) rootView, buttonClose,
                    buttonCloseAll, buttonHistory, buttonLeft, checkinLvl, checkinMessage,
                    checkinMessageConditions, checkinMessageStar, linearlayoutButton,
                    linearlayoutCloseAll, starOne, starThree, starTwo);
        }
        // Reached only through a break. This local String can share its name with the label
        // because Java keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Failure is reported as a NullPointerException rather than a null return, so callers
        // never get a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
