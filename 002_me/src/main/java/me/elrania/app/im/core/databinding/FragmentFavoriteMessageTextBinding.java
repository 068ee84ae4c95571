/*
 * Wraps the fragment_favorite_message_text layout, whose root is a single TextView. bind does no
 * ID search: it casts the root and stores that same view both as the root and as tvContent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * 返回的是个TextView
 */
public final class FragmentFavoriteMessageTextBinding implements ViewBinding {
    @NonNull
    private TextView rootView;

    /**
     * Same object as rootView, so changes made through tvContent also show on getRoot().
     */
    @NonNull
    public TextView tvContent;

    private FragmentFavoriteMessageTextBinding(@NonNull TextView rootView,
            @NonNull TextView tvContent) {
        this.rootView = rootView;
        this.tvContent = tvContent;
    }

    @Override
    @NonNull
    public TextView getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteMessageTextBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteMessageTextBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_favorite_message_text, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteMessageTextBinding bind(@NonNull View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // No lookup by ID is done: the content view is the root itself.
        TextView tvContent = (TextView) rootView;

        // Passes the one view twice, once for each field.
        return new FragmentFavoriteMessageTextBinding((TextView) rootView, tvContent);
    }
}
