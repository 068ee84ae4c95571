package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessagesChatTopBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatCallBtn;

    /**
     * Holds a nested binding, not a View. Use its getRoot() wherever a View is required, for
     * example for listeners or visibility.
     */
    @NonNull
    public TopbarNavigationBackBinding chatHeadBack;

    @NonNull
    public TextView chatHeadCancel;

    @NonNull
    public TextView chatHeadName;

    @NonNull
    public TextView chatHeadStatus;

    @NonNull
    public LinearLayout tapToSettingActivity;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
