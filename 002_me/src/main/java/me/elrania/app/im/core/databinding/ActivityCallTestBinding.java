package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call test entry screen: three LinearLayout fields with a LinearLayout root.
 */
public final class ActivityCallTestBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout callTestFirst;

    @NonNull
    public LinearLayout callTestListen;

    @NonNull
    public LinearLayout callTestRecord;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
