package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Left tab item: one text view, tabTextLeft, inside a LinearLayout root.
 */
public final class ItemTabLeftBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView tabTextLeft;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
