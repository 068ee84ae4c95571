package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is a TextView, and textview1Switch is held in its own field.
 */
public final class LsSwitcherlayoutBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView textview1Switch;

    private LsSwitcherlayoutBinding(@NonNull TextView rootView, @NonNull TextView textview1Switch) {
        this.rootView = rootView;
        this.textview1Switch = textview1Switch;
    }

    /**
     * Returns a TextView rather than a container.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
