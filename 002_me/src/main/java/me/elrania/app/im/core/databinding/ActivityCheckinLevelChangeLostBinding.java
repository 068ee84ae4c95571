package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout that holds two text views and one image, starOneTip.
 */
public final class ActivityCheckinLevelChangeLostBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView levelchangedLost;

    @NonNull
    public TextView levelchangedLostOne;

    @NonNull
    public ImageView starOneTip;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
