package me.elrania.app.im.core.databinding;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Single-view layout: the ImageView root is the only view held.
 */
public final class FragmentFavoriteMessageMapBinding implements ViewBinding {
    @NonNull
    private ImageView rootView;

    @Override
    @NonNull
    public ImageView getRoot() {
        return rootView;
    }

}
