/*
 * Wraps the fragment_favorite_message_image layout, whose root is itself a RecyclingImageView,
 * with no child references. bind does no ID lookups: it only rejects a null view and casts the
 * root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.RecyclingImageView;

/**
 * 返回RecyclingImageView
 */
public final class FragmentFavoriteMessageImageBinding implements ViewBinding {
    /**
     * The only view this binding holds; getRoot returns it as a RecyclingImageView.
     */
    @NonNull
    private RecyclingImageView rootView;

    private FragmentFavoriteMessageImageBinding(@NonNull RecyclingImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public RecyclingImageView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteMessageImageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteMessageImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_favorite_message_image, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteMessageImageBinding bind(@NonNull View rootView) {
        // The @NonNull annotation is not enforced at run time, so a null passed in anyway is
        // rejected here with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any other type throws ClassCastException.
        return new FragmentFavoriteMessageImageBinding((RecyclingImageView) rootView);
    }
}
