package me.elrania.app.im.core.databinding;

import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the blocked messages screen. getRoot returns the LinearLayout root type.
 */
public final class ActivityBlockedMessageBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Holds a nested binding, not a View, so its child views are reached through this field.
     */
    @NonNull
    public TopbarNavigationBackBinding blockedMessagesBack;

    @NonNull
    public LinearLayout blockedMessagesClear;

    @NonNull
    public ExpandableListView blockedMessagesListview;

    @NonNull
    public LinearLayout blockedMessagesLoading;

    @NonNull
    public TextView blockedMessagesTitle;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
