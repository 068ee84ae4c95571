package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout. Unlike the level, pop and star-upgrade bindings, it has only
 * one star image, starOne.
 */
public final class ActivityCheckinLevelChangeStarlostBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public Button buttonCloseAll;

    @NonNull
    public LinearLayout checkinLvl;

    @NonNull
    public TextView checkinMessage;

    @NonNull
    public LinearLayout linearlayoutCloseAll;

    @NonNull
    public TextView lostMessage;

    @NonNull
    public TextView lostMessageRecovery;

    @NonNull
    public ImageView starOne;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
