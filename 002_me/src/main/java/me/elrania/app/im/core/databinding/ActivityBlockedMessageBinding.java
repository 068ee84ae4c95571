/*
 * Binds the activity_blocked_message layout: a top bar binding, two LinearLayouts, an
 * ExpandableListView and a TextView. inflate turns the layout into a tree, and bind pulls out the
 * five views by id in a fixed order before calling the private constructor. A single missing id
 * stops the lookups and raises a NullPointerException whose message holds that id's resource name.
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

public final class ActivityBlockedMessageBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to LinearLayout; getRoot returns this, while the other
     * LinearLayout fields come from their own id lookups.
     */
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding blockedMessagesBack;

    @NonNull
    public LinearLayout blockedMessagesClear;

    /**
     * Typed ExpandableListView, so the lookup at blocked_messages_listview must find that class or
     * a subclass of it.
     */
    @NonNull
    public ExpandableListView blockedMessagesListview;

    @NonNull
    public LinearLayout blockedMessagesLoading;

    @NonNull
    public TextView blockedMessagesTitle;

    private ActivityBlockedMessageBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding blockedMessagesBack,
            @NonNull LinearLayout blockedMessagesClear,
            @NonNull ExpandableListView blockedMessagesListview,
            @NonNull LinearLayout blockedMessagesLoading, @NonNull TextView blockedMessagesTitle) {
        this.rootView = rootView;
        this.blockedMessagesBack = blockedMessagesBack;
        this.blockedMessagesClear = blockedMessagesClear;
        this.blockedMessagesListview = blockedMessagesListview;
        this.blockedMessagesLoading = blockedMessagesLoading;
        this.blockedMessagesTitle = blockedMessagesTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlockedMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlockedMessageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout's root comes back from inflate because attachToRoot is false; attaching, if
        // wanted, is a separate step below.
        View root = inflater.inflate(R.layout.activity_blocked_message, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Accepts a tree already inflated from activity_blocked_message; it inflates nothing and keeps
     * no state between calls.
     */
    @NonNull
    public static ActivityBlockedMessageBinding bind(@NonNull View rootView) {
        // Each lookup overwrites id first, so on a break it names the view that failed; on success
        // its final value is unused.
        int id;
        missingId: {
            id = R.id.blocked_messages_back;
            View blockedMessagesBack = ViewBindings.findChildViewById(rootView, id);
            if (blockedMessagesBack == null) {
                break missingId;
            }
            // Built only after blocked_messages_back was found; its own bind runs on that view
            // before the remaining four lookups.
            TopbarNavigationBackBinding binding_blockedMessagesBack = TopbarNavigationBackBinding.bind(blockedMessagesBack);

            id = R.id.blocked_messages_clear;
            LinearLayout blockedMessagesClear = ViewBindings.findChildViewById(rootView, id);
            if (blockedMessagesClear == null) {
                break missingId;
            }

            id = R.id.blocked_messages_listview;
            ExpandableListView blockedMessagesListview = ViewBindings.findChildViewById(rootView, id);
            if (blockedMessagesListview == null) {
                break missingId;
            }

            id = R.id.blocked_messages_loading;
            LinearLayout blockedMessagesLoading = ViewBindings.findChildViewById(rootView, id);
            if (blockedMessagesLoading == null) {
                break missingId;
            }

            // Last of five checks. If blocked_messages_clear and blocked_messages_title were both
            // absent, the message would name blocked_messages_clear, since its break comes first.
            id = R.id.blocked_messages_title;
            TextView blockedMessagesTitle = ViewBindings.findChildViewById(rootView, id);
            if (blockedMessagesTitle == null) {
                break missingId;
            }

            return new ActivityBlockedMessageBinding((LinearLayout) rootView,
                    binding_blockedMessagesBack, blockedMessagesClear, blockedMessagesListview,
                    blockedMessagesLoading, blockedMessagesTitle);
        }
        // For example, a failure at blocked_messages_title yields a message ending in
        // id/blocked_messages_title.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
