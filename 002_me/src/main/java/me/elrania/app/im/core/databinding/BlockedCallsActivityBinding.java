package me.elrania.app.im.core.databinding;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class BlockedCallsActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * blockedCallsBack is a nested TopbarNavigationBackBinding. Attach the back handler through
     * its getRoot() or its fields, not directly.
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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
