/*
 * Binds the feedback_issues_child_item row, rooted in a LinearLayout, to an ImageView, a TextView
 * and two plain View children. Both inflate methods inflate that layout and call bind, which
 * searches the four IDs in order and throws naming the first one it cannot find.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * child 的item
 */
public final class FeedbackIssuesChildItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public ImageView childeIremImageview;

    @NonNull
    public TextView childeIremTitle;

    /**
     * Typed only as View, so callers get View methods without a cast but nothing more specific;
     * childeItemDividline is the same.
     */
    @NonNull
    public View groupDivideLayout;

    @NonNull
    public View childeItemDividline;

    /**
     * Only reached from bind, once all four lookups have succeeded.
     */
    private FeedbackIssuesChildItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView childeIremImageview, @NonNull TextView childeIremTitle,
            @NonNull View groupDivideLayout, @NonNull View childeItemDividline) {
        this.rootView = rootView;
        this.childeIremImageview = childeIremImageview;
        this.childeIremTitle = childeIremTitle;
        this.groupDivideLayout = groupDivideLayout;
        this.childeItemDividline = childeItemDividline;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackIssuesChildItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackIssuesChildItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The row is never attached during inflation; the addView below does it only when asked.
        View root = inflater.inflate(R.layout.feedback_issues_child_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackIssuesChildItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.childe_irem_imageview;
            ImageView childeIremImageview = ViewBindings.findChildViewById(rootView, id);
            if (childeIremImageview == null) {
                break missingId;
            }

            id = R.id.childe_irem_title;
            TextView childeIremTitle = ViewBindings.findChildViewById(rootView, id);
            if (childeIremTitle == null) {
                break missingId;
            }

            id = R.id.group_divide_layout;
            // Because the inferred type is View, a view of any subclass with this ID matches; only
            // its absence fails the bind.
            View groupDivideLayout = ViewBindings.findChildViewById(rootView, id);
            if (groupDivideLayout == null) {
                break missingId;
            }

            id = R.id.childe_item_dividline;
            View childeItemDividline = ViewBindings.findChildViewById(rootView, id);
            if (childeItemDividline == null) {
                break missingId;
            }

            return new FeedbackIssuesChildItemBinding((LinearLayout) rootView, childeIremImageview,
                    childeIremTitle, groupDivideLayout, childeItemDividline);
        }
        // Example: a row missing childe_item_dividline passes the first three checks and reports
        // that last ID in the exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
