package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call recordings list. The list layout and the no-data layout are bound as
 * separate fields.
 */
public final class ActivityCallRecordingsBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding recordingsBack;

    @NonNull
    public ListView recordingsList;

    @NonNull
    public RelativeLayout recordingsListLayout;

    @NonNull
    public LinearLayout recordingsNoDataLayout;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
