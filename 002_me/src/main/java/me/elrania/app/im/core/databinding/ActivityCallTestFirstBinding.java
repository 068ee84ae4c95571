package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View handles for the first call test step. callTestProgress and its layout are separate fields,
 * so each can be shown or hidden on its own.
 */
public final class ActivityCallTestFirstBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TopbarNavigationBackBinding callTestBack;

    @NonNull
    public TextView callTestBtnLeft;

    @NonNull
    public TextView callTestBtnRight;

    @NonNull
    public TextView callTestDn1Text;

    @NonNull
    public ProgressBar callTestProgress;

    @NonNull
    public LinearLayout callTestProgressLayout;

    @NonNull
    public TextView callTestResultText;

    @NonNull
    public SeekBar callTestSeekBar;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
