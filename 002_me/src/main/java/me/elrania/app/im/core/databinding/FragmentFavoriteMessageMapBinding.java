/*
 * Wraps the fragment_favorite_message_map layout, whose root is an ImageView, with no child
 * lookups. inflate creates the tree, and bind only checks for null and casts.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class FragmentFavoriteMessageMapBinding implements ViewBinding {
    @NonNull
    private ImageView rootView;

    private FragmentFavoriteMessageMapBinding(@NonNull ImageView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        // Returns the ImageView that makes up the whole layout.
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteMessageMapBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteMessageMapBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_favorite_message_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteMessageMapBinding bind(@NonNull View rootView) {
        // Null is rejected explicitly because @NonNull gives no run-time check.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Fails with ClassCastException if the layout root is not an ImageView.
        return new FragmentFavoriteMessageMapBinding((ImageView) rootView);
    }
}
