/*
 * Wraps a divider layout that has no named children, so bind only checks the root for null and
 * stores it, and getRoot returns that single view.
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

public final class LayoutDeviderGrayBinding implements ViewBinding {
    @NonNull
    private View rootView;

    private LayoutDeviderGrayBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutDeviderGrayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutDeviderGrayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching so the divider view itself comes back; addView attaches it
        // only when asked.
        View root = inflater.inflate(R.layout.layout_devider_gray, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutDeviderGrayBinding bind(@NonNull View rootView) {
        // With no child lookups, this null check is the only way bind can fail, and it names the
        // parameter in the exception message.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new LayoutDeviderGrayBinding(rootView);
    }
}
