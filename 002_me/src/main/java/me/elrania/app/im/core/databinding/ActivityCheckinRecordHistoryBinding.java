/*
 * Binds the two TextViews of the activity_checkin_record_history layout, credits and time, under a
 * LinearLayout root. It works either after inflating the layout or on an already inflated view
 * passed to bind.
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

/**
 * Built only by bind, so both fields are always non-null.
 */
public final class ActivityCheckinRecordHistoryBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView credits;

    @NonNull
    public TextView time;

    private ActivityCheckinRecordHistoryBinding(@NonNull LinearLayout rootView,
            @NonNull TextView credits, @NonNull TextView time) {
        this.rootView = rootView;
        this.credits = credits;
        this.time = time;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCheckinRecordHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCheckinRecordHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false. If attachToParent is true, the root is added by hand, which needs
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_checkin_record_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up credits, then time. If credits is missing, time is never searched and the message
     * names credits.
     */
    @NonNull
    public static ActivityCheckinRecordHistoryBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.credits;
            TextView credits = ViewBindings.findChildViewById(rootView, id);
            if (credits == null) {
                break missingId;
            }

            id = R.id.time;
            TextView time = ViewBindings.findChildViewById(rootView, id);
            if (time == null) {
                break missingId;
            }

            // The root is cast to LinearLayout after both lookups succeed.
            return new ActivityCheckinRecordHistoryBinding((LinearLayout) rootView, credits, time);
        }
        // id names the lookup that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
