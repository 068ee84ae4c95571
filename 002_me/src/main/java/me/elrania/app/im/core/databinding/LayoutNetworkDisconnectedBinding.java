/*
 * Wraps a layout whose root is itself the hint container, so the binding exposes a single
 * LinearLayout under two names. bind searches for no children; it only checks for null and casts
 * the root.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class LayoutNetworkDisconnectedBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public LinearLayout disconnectedHint;

    private LayoutNetworkDisconnectedBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout disconnectedHint) {
        this.rootView = rootView;
        this.disconnectedHint = disconnectedHint;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutNetworkDisconnectedBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent gives layout parameters only; when attachToParent is true, parent must be
        // non-null for the addView step.
        View root = inflater.inflate(R.layout.layout_network_disconnected, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutNetworkDisconnectedBinding bind(@NonNull View rootView) {
        // The explicit check turns a null argument into a NullPointerException with the message
        // "rootView" before any cast is attempted.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // disconnectedHint and rootView end up as the same object, so anything changed through one
        // is visible through the other. A root that is not a LinearLayout throws
        // ClassCastException here.
        LinearLayout disconnectedHint = (LinearLayout) rootView;

        return new LayoutNetworkDisconnectedBinding((LinearLayout) rootView, disconnectedHint);
    }
}
