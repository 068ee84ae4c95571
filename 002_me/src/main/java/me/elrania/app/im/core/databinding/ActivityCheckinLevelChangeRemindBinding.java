package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. The one-star and two-star entries each have their own title,
 * message and text fields.
 */
public final class ActivityCheckinLevelChangeRemindBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public TextView checkinOnestar;

    @NonNull
    public TextView checkinOnestarMessage;

    @NonNull
    public TextView checkinOnestarTimes;

    @NonNull
    public TextView checkinTwostar;

    @NonNull
    public TextView checkinTwostarMessage;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    /**
     * llStarWrapper is its own LinearLayout field, apart from the three star images.
     */
    @NonNull
    public LinearLayout llStarWrapper;

    @NonNull
    public ImageView starOne;

    @NonNull
    public ImageView starThree;

    @NonNull
    public ImageView starTwo;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
