package me.elrania.app.im.core.databinding;

import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View references for a loading screen: a progress bar and its companion label.
 */
public final class ActivityLayoutLoadBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ProgressBar loaddexProgressBar;

    @NonNull
    public TextView loaddexProgressBarText;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

}
