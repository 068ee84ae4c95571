/*
 * Wraps a layout whose only bound view is its RelativeLayout root and performs no child lookups at
 * all. bind checks for null, casts the root and passes it twice to the constructor, so rootView
 * and adContainer always refer to the same object.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Binding exposing only adContainer, the RelativeLayout root itself.
 */
public final class VerizonNativeItemBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout adContainer;

    private VerizonNativeItemBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout adContainer) {
        this.rootView = rootView;
        this.adContainer = adContainer;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static VerizonNativeItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static VerizonNativeItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached; attachment, when requested, happens on the next lines.
        View root = inflater.inflate(R.layout.verizon_native_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static VerizonNativeItemBinding bind(@NonNull View rootView) {
        // Rejects a null rootView with a plain NullPointerException whose message is the parameter
        // name, since no resource id is involved.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException if the root is not a RelativeLayout; this cast is the only
        // check the layout content gets.
        RelativeLayout adContainer = (RelativeLayout) rootView;

        return new VerizonNativeItemBinding((RelativeLayout) rootView, adContainer);
    }
}
