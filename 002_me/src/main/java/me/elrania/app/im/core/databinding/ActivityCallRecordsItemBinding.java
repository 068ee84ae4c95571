/*
 * Binds eleven views of the activity_call_records_item layout under a LinearLayout root: six
 * TextViews and five LinearLayouts, all found by id. inflate turns the layout into a tree and
 * passes it to bind. bind checks the ids in a fixed order and calls the private constructor only
 * when all eleven have views. The first id with no view stops the checks and raises a
 * NullPointerException carrying its name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallRecordsItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout callRecordsItemAddUser;

    @NonNull
    public LinearLayout callRecordsItemCallPstn;

    /**
     * callRecordsItemCost is the TextView; callRecordsItemCostLl, found at
     * call_records_item_cost_ll, is the LinearLayout with the same stem.
     */
    @NonNull
    public TextView callRecordsItemCost;

    @NonNull
    public LinearLayout callRecordsItemCostLl;

    @NonNull
    public TextView callRecordsItemDuration;

    @NonNull
    public TextView callRecordsItemNum;

    /**
     * Same pairing as for cost: a TextView here, and a LinearLayout at call_records_item_rate_ll.
     */
    @NonNull
    public TextView callRecordsItemRate;

    @NonNull
    public LinearLayout callRecordsItemRateLl;

    @NonNull
    public LinearLayout callRecordsItemRight;

    @NonNull
    public TextView callRecordsItemStar;

    @NonNull
    public TextView callRecordsItemStarttime;

    /**
     * All eleven parameters are TextView or LinearLayout, so the compiler cannot catch a swap;
     * their order must match bind's return call.
     */
    private ActivityCallRecordsItemBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout callRecordsItemAddUser,
            @NonNull LinearLayout callRecordsItemCallPstn, @NonNull TextView callRecordsItemCost,
            @NonNull LinearLayout callRecordsItemCostLl, @NonNull TextView callRecordsItemDuration,
            @NonNull TextView callRecordsItemNum, @NonNull TextView callRecordsItemRate,
            @NonNull LinearLayout callRecordsItemRateLl, @NonNull LinearLayout callRecordsItemRight,
            @NonNull TextView callRecordsItemStar, @NonNull TextView callRecordsItemStarttime) {
        this.rootView = rootView;
        this.callRecordsItemAddUser = callRecordsItemAddUser;
        this.callRecordsItemCallPstn = callRecordsItemCallPstn;
        this.callRecordsItemCost = callRecordsItemCost;
        this.callRecordsItemCostLl = callRecordsItemCostLl;
        this.callRecordsItemDuration = callRecordsItemDuration;
        this.callRecordsItemNum = callRecordsItemNum;
        this.callRecordsItemRate = callRecordsItemRate;
        this.callRecordsItemRateLl = callRecordsItemRateLl;
        this.callRecordsItemRight = callRecordsItemRight;
        this.callRecordsItemStar = callRecordsItemStar;
        this.callRecordsItemStarttime = callRecordsItemStarttime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallRecordsItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Equivalent to inflate(inflater, null, false).
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallRecordsItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The result is the layout's own root because attachToRoot is false; bind relies on that
        // for its cast.
        View root = inflater.inflate(R.layout.activity_call_records_item, parent, false);
        // A null parent with attachToParent true would fail at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallRecordsItemBinding bind(@NonNull View rootView) {
        // Keeps the id in progress so the code after the block can name it.
        int id;
        // Success returns inside this block; any break falls through to the exception.
        missingId: {
            // First of eleven checks; if it is absent, the other ten are never searched.
            id = R.id.call_records_item_add_user;
            LinearLayout callRecordsItemAddUser = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemAddUser == null) {
                break missingId;
            }

            id = R.id.call_records_item_call_pstn;
            LinearLayout callRecordsItemCallPstn = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemCallPstn == null) {
                break missingId;
            }

            id = R.id.call_records_item_cost;
            TextView callRecordsItemCost = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemCost == null) {
                break missingId;
            }

            // If call_records_item_cost_ll and call_records_item_starttime were both absent,
            // call_records_item_cost_ll is reported, since it is fourth and starttime is last.
            id = R.id.call_records_item_cost_ll;
            LinearLayout callRecordsItemCostLl = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemCostLl == null) {
                break missingId;
            }

            id = R.id.call_records_item_duration;
            TextView callRecordsItemDuration = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemDuration == null) {
                break missingId;
            }

            id = R.id.call_records_item_num;
            TextView callRecordsItemNum = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemNum == null) {
                break missingId;
            }

            id = R.id.call_records_item_rate;
            TextView callRecordsItemRate = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemRate == null) {
                break missingId;
            }

            id = R.id.call_records_item_rate_ll;
            LinearLayout callRecordsItemRateLl = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemRateLl == null) {
                break missingId;
            }

            id = R.id.call_records_item_right;
            LinearLayout callRecordsItemRight = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemRight == null) {
                break missingId;
            }

            id = R.id.call_records_item_star;
            TextView callRecordsItemStar = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemStar == null) {
                break missingId;
            }

            // Last check: starttime is reported only if the ten before it were all found.
            id = R.id.call_records_item_starttime;
            TextView callRecordsItemStarttime = ViewBindings.findChildViewById(rootView, id);
            if (callRecordsItemStarttime == null) {
                break missingId;
            }

            // All eleven were found; the root must be a LinearLayout for this cast to succeed.
            return new ActivityCallRecordsItemBinding((LinearLayout) rootView,
                    callRecordsItemAddUser, callRecordsItemCallPstn, callRecordsItemCost,
                    callRecordsItemCostLl, callRecordsItemDuration, callRecordsItemNum,
                    callRecordsItemRate, callRecordsItemRateLl, callRecordsItemRight,
                    callRecordsItemStar, callRecordsItemStarttime);
        }
        // For example, a failed call_records_item_star lookup gives a name ending in
        // id/call_records_item_star.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means a returned binding never has a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
