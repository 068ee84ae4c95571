package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding rooted at a LinearLayout with three text views and one image. starOneTip has the same
 * name as the field in ActivityCheckinLevelChangeLostBinding.
 */
public final class ActivityCheckinLevelChangeUpgradeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView levelchanged;

    @NonNull
    public TextView levelchangedUpgrade;

    @NonNull
    public TextView levelchangedUser;

    @NonNull
    public ImageView starOneTip;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
