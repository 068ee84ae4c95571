package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the call test listen step. callTestListenTime and callTestListenTimeRight are
 * separate TextView fields.
 */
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

    @NonNull
    public TextView callTestListenTime;

    @NonNull
    public TextView callTestListenTimeRight;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
