package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Its fields match ActivityCheckinLevelBinding without
 * buttonClose, buttonHistory, buttonLeft and linearlayoutButton.
 */
public final class ActivityCheckinLevelPopBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public TextView checkinMessageConditions;

    @NonNull
    public TextView checkinMessageStar;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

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
