package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout that holds only two text views, credits and time.
 */
public final class ActivityCheckinRecordHistoryBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView credits;

    @NonNull
    public TextView time;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
