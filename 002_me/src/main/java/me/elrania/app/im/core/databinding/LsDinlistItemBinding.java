package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds one list row: an image and a text, fixed at construction.
 */
public final class LsDinlistItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ImageView imageViewChooseDinItem;

    @NonNull
    public final TextView textViewChooseDinItem;

    private LsDinlistItemBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView imageViewChooseDinItem, @NonNull TextView textViewChooseDinItem) {
        this.rootView = rootView;
        this.imageViewChooseDinItem = imageViewChooseDinItem;
        this.textViewChooseDinItem = textViewChooseDinItem;
    }

    /**
     * Returns the row root, the same instance on each call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
