package me.elrania.app.im.core.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holds the banner image and its close button. getRoot returns the ConstraintLayout root type
 * directly.
 */
public final class ActivityBannerLayoutBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public ImageView bannerImage;

    @NonNull
    public ImageView closeBanner;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
