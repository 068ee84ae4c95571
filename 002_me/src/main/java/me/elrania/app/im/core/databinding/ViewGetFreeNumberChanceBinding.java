package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Free-number offer binding: get button, hint, icon, skip and title views, plus tvBottomTip under
 * a LinearLayout root.
 */
public final class ViewGetFreeNumberChanceBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button activityRealNumberGet;

    @NonNull
    public TextView activityRealNumberHint;

    @NonNull
    public ImageView activityRealNumberIcon;

    @NonNull
    public TextView activityRealNumberSkip;

    @NonNull
    public TextView activityRealNumberTitle;

    @NonNull
    public TextView tvBottomTip;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
