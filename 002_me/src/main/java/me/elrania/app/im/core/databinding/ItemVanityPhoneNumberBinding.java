package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Number row with a city text and a check icon; dividerTopMid is a plain View, so only View
 * methods apply to it.
 */
public final class ItemVanityPhoneNumberBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public View dividerTopMid;

    @NonNull
    public ImageView ivCheck;

    @NonNull
    public TextView tvCity;

    @NonNull
    public TextView tvPhoneNumber;

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
