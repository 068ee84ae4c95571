/*
 * Binds six views of the activity_call_test_listen layout under a LinearLayout root: a top bar
 * bound through TopbarNavigationBackBinding, four TextViews and a ProgressBar. inflate creates the
 * tree and passes it to bind. bind looks up each id in a fixed order and builds the binding, or
 * throws a NullPointerException naming the first id with no view.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallTestListenBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding callTestListenBack;

    @NonNull
    public TextView callTestListenBtnLeft;

    @NonNull
    public TextView callTestListenBtnRight;

    @NonNull
    public ProgressBar callTestListenProgress;

    /**
     * callTestListenTime and callTestListenTimeRight are both TextViews, found at
     * call_test_listen_time and call_test_listen_time_right.
     */
    @NonNull
    public TextView callTestListenTime;

    @NonNull
    public TextView callTestListenTimeRight;

    /**
     * The four TextView parameters share one type, so their order must match the call in bind.
     */
    private ActivityCallTestListenBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding callTestListenBack,
            @NonNull TextView callTestListenBtnLeft, @NonNull TextView callTestListenBtnRight,
            @NonNull ProgressBar callTestListenProgress, @NonNull TextView callTestListenTime,
            @NonNull TextView callTestListenTimeRight) {
        this.rootView = rootView;
        this.callTestListenBack = callTestListenBack;
        this.callTestListenBtnLeft = callTestListenBtnLeft;
        this.callTestListenBtnRight = callTestListenBtnRight;
        this.callTestListenProgress = callTestListenProgress;
        this.callTestListenTime = callTestListenTime;
        this.callTestListenTimeRight = callTestListenTimeRight;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallTestListenBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallTestListenBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the layout's root as the result for bind.
        View root = inflater.inflate(R.layout.activity_call_test_listen, parent, false);
        // A null parent here would throw, since addView is called unchecked.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallTestListenBinding bind(@NonNull View rootView) {
        // Set before each lookup, so a break leaves the missing id in it.
        int id;
        // Only a full pass reaches the return inside; any break lands on the exception code.
        missingId: {
            id = R.id.call_test_listen_back;
            View callTestListenBack = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenBack == null) {
                break missingId;
            }
            // Bound only after call_test_listen_back was found; the binding replaces the raw View.
            TopbarNavigationBackBinding binding_callTestListenBack = TopbarNavigationBackBinding.bind(callTestListenBack);

            id = R.id.call_test_listen_btn_left;
            TextView callTestListenBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenBtnLeft == null) {
                break missingId;
            }

            id = R.id.call_test_listen_btn_right;
            TextView callTestListenBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenBtnRight == null) {
                break missingId;
            }

            id = R.id.call_test_listen_progress;
            ProgressBar callTestListenProgress = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenProgress == null) {
                break missingId;
            }

            // If call_test_listen_time and call_test_listen_time_right were both missing, only
            // call_test_listen_time would be named, because it is checked one step earlier.
            id = R.id.call_test_listen_time;
            TextView callTestListenTime = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenTime == null) {
                break missingId;
            }

            id = R.id.call_test_listen_time_right;
            TextView callTestListenTimeRight = ViewBindings.findChildViewById(rootView, id);
            if (callTestListenTimeRight == null) {
                break missingId;
            }

            // All six were found; the root must be a LinearLayout, or the cast throws.
            return new ActivityCallTestListenBinding((LinearLayout) rootView,
                    binding_callTestListenBack, callTestListenBtnLeft, callTestListenBtnRight,
                    callTestListenProgress, callTestListenTime, callTestListenTimeRight);
        }
        // Resolves the failed id to its full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing keeps bind's @NonNull promise, so no binding with a missing view is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
