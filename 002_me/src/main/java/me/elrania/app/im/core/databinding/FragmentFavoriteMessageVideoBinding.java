/*
 * Binds the fragment_favorite_message_video layout, a RelativeLayout root with one required
 * ImageView, ivVideo. inflate creates the tree, and bind looks up iv_video, throwing with its
 * resource name if it is absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 返回 RelativeLayout
 */
public final class FragmentFavoriteMessageVideoBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * The only child reference; bind cannot succeed without it.
     */
    @NonNull
    public ImageView ivVideo;

    private FragmentFavoriteMessageVideoBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivVideo) {
        this.rootView = rootView;
        this.ivVideo = ivVideo;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteMessageVideoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteMessageVideoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached; attachToParent then controls addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_favorite_message_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteMessageVideoBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = R.id.iv_video;
            ImageView ivVideo = ViewBindings.findChildViewById(rootView, id);
            if (ivVideo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the root is not a RelativeLayout.
            return new FragmentFavoriteMessageVideoBinding((RelativeLayout) rootView, ivVideo);
        }
        // Only R.id.iv_video can be reported here, since it is the sole lookup.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
