package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

/**
 * Holder for a footer whose only child field is one TextView.
 */
public final class LayoutChooseApplyPhoneFooterBinding implements ViewBinding {
    @NonNull
    private ConstraintLayout rootView;

    @NonNull
    public TextView tvMoreVanityNumbers;

    /**
     * Returns the rootView field unchanged.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }
}
