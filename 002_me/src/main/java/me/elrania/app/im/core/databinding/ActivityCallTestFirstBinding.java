/*
 * Binds eight views of the activity_call_test_first layout under a LinearLayout root. They are a
 * top bar wrapped in TopbarNavigationBackBinding, four TextViews, a ProgressBar, a LinearLayout
 * and a SeekBar. inflate builds the tree and passes it to bind. bind looks up the ids in a fixed
 * order and builds the binding only when all are found; otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class ActivityCallTestFirstBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding callTestBack;

    /**
     * Typed as TextView, so the lookup's cast accepts any TextView subclass at call_test_btn_left.
     */
    @NonNull
    public TextView callTestBtnLeft;

    @NonNull
    public TextView callTestBtnRight;

    @NonNull
    public TextView callTestDn1Text;

    /**
     * ProgressBar at call_test_progress; callTestProgressLayout is a separate LinearLayout found
     * at its own id.
     */
    @NonNull
    public ProgressBar callTestProgress;

    @NonNull
    public LinearLayout callTestProgressLayout;

    @NonNull
    public TextView callTestResultText;

    /**
     * A SeekBar at call_test_seekBar, an id written with a capital B that must match the layout
     * exactly.
     */
    @NonNull
    public SeekBar callTestSeekBar;

    /**
     * Four TextView parameters share a type, so their order must match bind's call.
     */
    private ActivityCallTestFirstBinding(@NonNull LinearLayout rootView,
            @NonNull TopbarNavigationBackBinding callTestBack, @NonNull TextView callTestBtnLeft,
            @NonNull TextView callTestBtnRight, @NonNull TextView callTestDn1Text,
            @NonNull ProgressBar callTestProgress, @NonNull LinearLayout callTestProgressLayout,
            @NonNull TextView callTestResultText, @NonNull SeekBar callTestSeekBar) {
        this.rootView = rootView;
        this.callTestBack = callTestBack;
        this.callTestBtnLeft = callTestBtnLeft;
        this.callTestBtnRight = callTestBtnRight;
        this.callTestDn1Text = callTestDn1Text;
        this.callTestProgress = callTestProgress;
        this.callTestProgressLayout = callTestProgressLayout;
        this.callTestResultText = callTestResultText;
        this.callTestSeekBar = callTestSeekBar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallTestFirstBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the caller adds getRoot where it belongs.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallTestFirstBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false so bind gets the layout root, which it casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_call_test_first, parent, false);
        // attachToParent true needs a non-null parent, because addView is called directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallTestFirstBinding bind(@NonNull View rootView) {
        // Holds the id being tried so the code after the block can name it.
        int id;
        missingId: {
            // Checked first; if call_test_back is missing, the other seven are never searched.
            id = R.id.call_test_back;
            View callTestBack = ViewBindings.findChildViewById(rootView, id);
            if (callTestBack == null) {
                break missingId;
            }
            // Only the binding built from the found View is kept, not the View itself.
            TopbarNavigationBackBinding binding_callTestBack = TopbarNavigationBackBinding.bind(callTestBack);

            id = R.id.call_test_btn_left;
            TextView callTestBtnLeft = ViewBindings.findChildViewById(rootView, id);
            if (callTestBtnLeft == null) {
                break missingId;
            }

            id = R.id.call_test_btn_right;
            TextView callTestBtnRight = ViewBindings.findChildViewById(rootView, id);
            if (callTestBtnRight == null) {
                break missingId;
            }

            // If call_test_dn1_text and call_test_seekBar were both missing, call_test_dn1_text
            // would be reported, since it is checked fourth and the SeekBar last.
            id = R.id.call_test_dn1_text;
            TextView callTestDn1Text = ViewBindings.findChildViewById(rootView, id);
            if (callTestDn1Text == null) {
                break missingId;
            }

            id = R.id.call_test_progress;
            ProgressBar callTestProgress = ViewBindings.findChildViewById(rootView, id);
            if (callTestProgress == null) {
                break missingId;
            }

            id = R.id.call_test_progress_layout;
            LinearLayout callTestProgressLayout = ViewBindings.findChildViewById(rootView, id);
            if (callTestProgressLayout == null) {
                break missingId;
            }

            id = R.id.call_test_result_text;
            TextView callTestResultText = ViewBindings.findChildViewById(rootView, id);
            if (callTestResultText == null) {
                break missingId;
            }

            id = R.id.call_test_seekBar;
            SeekBar callTestSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (callTestSeekBar == null) {
                break missingId;
            }

            // All eight were found; the root cast throws ClassCastException unless the root is a
            // LinearLayout.
            return new ActivityCallTestFirstBinding((LinearLayout) rootView, binding_callTestBack,
                    callTestBtnLeft, callTestBtnRight, callTestDn1Text, callTestProgress,
                    callTestProgressLayout, callTestResultText, callTestSeekBar);
        }
        // Turns the failing int id into a name ending in id/ and its entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
