package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root and disconnectedHint are both typed LinearLayout, but getRoot returns only the root
 * field.
 */
public final class LayoutNetworkDisconnectedBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout disconnectedHint;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

}
