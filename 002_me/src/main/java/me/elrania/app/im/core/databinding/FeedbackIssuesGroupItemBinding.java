/*
 * Binds the feedback_issues_group_item row, a LinearLayout root with one required TextView,
 * exampleListviewMainitem. inflate creates the row and passes it to bind, which returns the
 * binding or throws naming the missing ID.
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
 * group 的item
 */
public final class FeedbackIssuesGroupItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * The only child reference; a row without this ID cannot be bound at all.
     */
    @NonNull
    public TextView exampleListviewMainitem;

    private FeedbackIssuesGroupItemBinding(@NonNull LinearLayout rootView,
            @NonNull TextView exampleListviewMainitem) {
        this.rootView = rootView;
        this.exampleListviewMainitem = exampleListviewMainitem;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FeedbackIssuesGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FeedbackIssuesGroupItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached, then optionally added with addView; attachToParent true needs a
        // non-null parent.
        View root = inflater.inflate(R.layout.feedback_issues_group_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FeedbackIssuesGroupItemBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.example_listview_mainitem;
            TextView exampleListviewMainitem = ViewBindings.findChildViewById(rootView, id);
            if (exampleListviewMainitem == null) {
                break missingId;
            }

            // Throws ClassCastException here if the root view is not a LinearLayout.
            return new FeedbackIssuesGroupItemBinding((LinearLayout) rootView,
                    exampleListviewMainitem);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
