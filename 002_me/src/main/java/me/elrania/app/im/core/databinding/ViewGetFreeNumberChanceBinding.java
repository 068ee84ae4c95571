/*
 * Binds a layout with a LinearLayout root to six children: a Button, an ImageView and four
 * TextViews, five of them under activity_real_number ids plus tv_bottom_tip. The inflate overloads
 * build it and pass the root to bind, which finds the children in order and constructs the object,
 * or throws a NullPointerException naming the first absent id. The fields hold references only;
 * nothing here sets text or listeners on them.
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

public final class ViewGetFreeNumberChanceBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Typed Button, so the view with activity_real_number_get must be a Button or subclass; a
     * TextView of another class there throws ClassCastException in bind.
     */
    @NonNull
    public Button activityRealNumberGet;

    @NonNull
    public TextView activityRealNumberHint;

    @NonNull
    public ImageView activityRealNumberIcon;

    /**
     * activityRealNumberSkip is a TextView rather than a Button; any View can still take a click
     * listener, so the type does not limit clicks.
     */
    @NonNull
    public TextView activityRealNumberSkip;

    @NonNull
    public TextView activityRealNumberTitle;

    @NonNull
    public TextView tvBottomTip;

    /**
     * Four TextView parameters share a type, so their order in bind must match this list to keep
     * each view in its own field.
     */
    private ViewGetFreeNumberChanceBinding(@NonNull LinearLayout rootView,
            @NonNull Button activityRealNumberGet, @NonNull TextView activityRealNumberHint,
            @NonNull ImageView activityRealNumberIcon, @NonNull TextView activityRealNumberSkip,
            @NonNull TextView activityRealNumberTitle, @NonNull TextView tvBottomTip) {
        this.rootView = rootView;
        this.activityRealNumberGet = activityRealNumberGet;
        this.activityRealNumberHint = activityRealNumberHint;
        this.activityRealNumberIcon = activityRealNumberIcon;
        this.activityRealNumberSkip = activityRealNumberSkip;
        this.activityRealNumberTitle = activityRealNumberTitle;
        this.tvBottomTip = tvBottomTip;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ViewGetFreeNumberChanceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ViewGetFreeNumberChanceBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, when passed, only provides layout params; attachToRoot is always false here.
        View root = inflater.inflate(R.layout.view_get_free_number_chance, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ViewGetFreeNumberChanceBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // activity_real_number_get is checked first; if it and tv_bottom_tip are both missing,
            // the message names only activity_real_number_get.
            id = R.id.activity_real_number_get;
            Button activityRealNumberGet = ViewBindings.findChildViewById(rootView, id);
            if (activityRealNumberGet == null) {
                break missingId;
            }

            id = R.id.activity_real_number_hint;
            TextView activityRealNumberHint = ViewBindings.findChildViewById(rootView, id);
            if (activityRealNumberHint == null) {
                break missingId;
            }

            id = R.id.activity_real_number_icon;
            ImageView activityRealNumberIcon = ViewBindings.findChildViewById(rootView, id);
            if (activityRealNumberIcon == null) {
                break missingId;
            }

            id = R.id.activity_real_number_skip;
            TextView activityRealNumberSkip = ViewBindings.findChildViewById(rootView, id);
            if (activityRealNumberSkip == null) {
                break missingId;
            }

            id = R.id.activity_real_number_title;
            TextView activityRealNumberTitle = ViewBindings.findChildViewById(rootView, id);
            if (activityRealNumberTitle == null) {
                break missingId;
            }

            id = R.id.tv_bottom_tip;
            TextView tvBottomTip = ViewBindings.findChildViewById(rootView, id);
            if (tvBottomTip == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only after all six children are found.
            return new ViewGetFreeNumberChanceBinding((LinearLayout) rootView,
                    activityRealNumberGet, activityRealNumberHint, activityRealNumberIcon,
                    activityRealNumberSkip, activityRealNumberTitle, tvBottomTip);
        }
        // Converts the failing id to its package:id/name form and throws
        // Resources.NotFoundException if the id is unknown.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
