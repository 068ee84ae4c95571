/*
 * Binds the blocked_calls_activity layout: a LinearLayout root holding an ExpandableListView, two
 * LinearLayouts, a TextView and a nested TopbarNavigationBackBinding. inflate builds the tree and
 * forwards it to bind. bind looks up each ID in turn and wraps the blocked_calls_back view in its
 * own binding. It then either builds this binding or throws, naming the first ID not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class BlockedCallsActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * A nested binding built from the view under blocked_calls_back, not the view itself.
     */
    @NonNull
    public TopbarNavigationBackBinding blockedCallsBack;

    @NonNull
    public LinearLayout blockedCallsClear;

    @NonNull
    public ExpandableListView blockedCallsListview;

    @NonNull
    public LinearLayout blockedCallsLoading;

    @NonNull
    public TextView blockedCallsTitle;

    /**
     * blockedCallsClear and blockedCallsLoading are both LinearLayouts passed by position, so
     * bind's call order keeps them apart.
     */
    private BlockedCallsActivityBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding blockedCallsBack,
            @NonNull LinearLayout blockedCallsClear,
            @NonNull ExpandableListView blockedCallsListview,
            @NonNull LinearLayout blockedCallsLoading, @NonNull TextView blockedCallsTitle) {
        this.rootView = rootView;
        this.blockedCallsBack = blockedCallsBack;
        this.blockedCallsClear = blockedCallsClear;
        this.blockedCallsListview = blockedCallsListview;
        this.blockedCallsLoading = blockedCallsLoading;
        this.blockedCallsTitle = blockedCallsTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * No parent and no attaching.
     */
    @NonNull
    public static BlockedCallsActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passes false to the inflater and attaches with addView afterwards. attachToParent true needs
     * a non-null parent.
     */
    @NonNull
    public static BlockedCallsActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.blocked_calls_activity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static BlockedCallsActivityBinding bind(@NonNull View rootView) {
        int id;
        // The first null breaks out. blocked_calls_back is checked first, so a layout lacking it
        // is reported as blocked_calls_back whatever else is absent.
        missingId: {
            id = R.id.blocked_calls_back;
            View blockedCallsBack = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsBack == null) {
                break missingId;
            }
            // Runs before the remaining lookups, so an exception from
            // TopbarNavigationBackBinding.bind surfaces before this method checks
            // blocked_calls_clear or any later ID.
            TopbarNavigationBackBinding binding_blockedCallsBack = TopbarNavigationBackBinding.bind(blockedCallsBack);

            id = R.id.blocked_calls_clear;
            LinearLayout blockedCallsClear = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsClear == null) {
                break missingId;
            }

            id = R.id.blocked_calls_listview;
            ExpandableListView blockedCallsListview = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsListview == null) {
                break missingId;
            }

            id = R.id.blocked_calls_loading;
            LinearLayout blockedCallsLoading = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsLoading == null) {
                break missingId;
            }

            id = R.id.blocked_calls_title;
            TextView blockedCallsTitle = ViewBindings.findChildViewById(rootView, id);
            if (blockedCallsTitle == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout.
            return new BlockedCallsActivityBinding((LinearLayout) rootView,
                    binding_blockedCallsBack, blockedCallsClear, blockedCallsListview,
                    blockedCallsLoading, blockedCallsTitle);
        }
        // Resolves the ID in id to a name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
