package me.elrania.app.im.core.databinding;

import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a TextView, so this layout has no container.
 */
public final class LsSimpleTextItemBinding implements ViewBinding {
    @NonNull
    private final TextView rootView;

    @NonNull
    public final TextView text1;

    private LsSimpleTextItemBinding(@NonNull TextView rootView, @NonNull TextView text1) {
        this.rootView = rootView;
        this.text1 = text1;
    }

    /**
     * Returns a TextView, not a ViewGroup.
     */
    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }
}
