package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * View binding for a notification row: icon, percent text, progress bar and title under a
 * RelativeLayout root.
 */
public final class UpdateNotificationItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView notificationImage;

    @NonNull
    public TextView notificationPercent;

    @NonNull
    public ProgressBar notificationProgress;

    @NonNull
    public TextView notificationTitle;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
