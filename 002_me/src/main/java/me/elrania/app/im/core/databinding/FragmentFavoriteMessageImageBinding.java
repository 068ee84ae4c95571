package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.RecyclingImageView;

/**
 * 返回RecyclingImageView
 */
public final class FragmentFavoriteMessageImageBinding implements ViewBinding {
    /**
     * The whole layout is one view, so the root is the only view held.
     */
    @NonNull
    private RecyclingImageView rootView;

    @Override
    @NonNull
    public RecyclingImageView getRoot() {
        return rootView;
    }

}
