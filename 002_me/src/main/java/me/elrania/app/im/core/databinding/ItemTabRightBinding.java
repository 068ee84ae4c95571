package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Mirror of ItemTabLeftBinding for the right tab; its text field is tabTextRight.
 */
public final class ItemTabRightBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tabTextRight;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
