/*
 * Binds three LinearLayouts of the activity_call_test layout, under a LinearLayout root. inflate
 * builds the tree and passes it to bind. bind looks up call_test_first, call_test_listen and
 * call_test_record in that order, and throws a NullPointerException naming the first one that is
 * missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallTestBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout callTestFirst;

    @NonNull
    public LinearLayout callTestListen;

    @NonNull
    public LinearLayout callTestRecord;

    /**
     * All three parameters are LinearLayouts, so their order must match bind's call, or the fields
     * get swapped without a compile error.
     */
    private ActivityCallTestBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout callTestFirst, @NonNull LinearLayout callTestListen,
            @NonNull LinearLayout callTestRecord) {
        this.rootView = rootView;
        this.callTestFirst = callTestFirst;
        this.callTestListen = callTestListen;
        this.callTestRecord = callTestRecord;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallTestBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallTestBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so the layout's own root reaches bind.
        View root = inflater.inflate(R.layout.activity_call_test, parent, false);
        // parent must be non-null when this is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallTestBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // If both call_test_first and call_test_record were missing, only call_test_first
            // would be named.
            id = R.id.call_test_first;
            LinearLayout callTestFirst = ViewBindings.findChildViewById(rootView, id);
            if (callTestFirst == null) {
                break missingId;
            }

            id = R.id.call_test_listen;
            LinearLayout callTestListen = ViewBindings.findChildViewById(rootView, id);
            if (callTestListen == null) {
                break missingId;
            }

            id = R.id.call_test_record;
            LinearLayout callTestRecord = ViewBindings.findChildViewById(rootView, id);
            if (callTestRecord == null) {
                break missingId;
            }

            // All three were found; the root cast requires a LinearLayout.
            return new ActivityCallTestBinding((LinearLayout) rootView, callTestFirst,
                    callTestListen, callTestRecord);
        }
        // Resolves the failed id to a name ending in id/ and the entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
