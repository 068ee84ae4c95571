package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Country row under a ConstraintLayout root; llPlatformIcons is typed as a LinearLayout, unlike
 * the two ImageView fields.
 */
public final class ItemSpecialTypeCountryBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public LinearLayout llPlatformIcons;

    @NonNull
    public ImageView ivCountryIcon;

    @NonNull
    public TextView tvCountryNameWithCc;

    @NonNull
    public ImageView ivAddPhoneNumber;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
