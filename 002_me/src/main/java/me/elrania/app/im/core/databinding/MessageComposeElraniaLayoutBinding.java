/*
 * Wraps the message_compose_elrania_layout layout, whose root is a MessageComposeElraniaView. No
 * children are bound, so the binding only gives typed access to that root.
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
import me.elrania.app.im.view.MessageComposeElraniaView;

public final class MessageComposeElraniaLayoutBinding implements ViewBinding {
    @NonNull
    private final MessageComposeElraniaView rootView;

    private MessageComposeElraniaLayoutBinding(@NonNull MessageComposeElraniaView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MessageComposeElraniaView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageComposeElraniaLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageComposeElraniaLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_compose_elrania_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageComposeElraniaLayoutBinding bind(@NonNull View rootView) {
        // With no child lookups, this explicit check is the only guard, and a null root throws a
        // NullPointerException with the message rootView.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The cast is the only type check; a root of any other class throws ClassCastException.
        return new MessageComposeElraniaLayoutBinding((MessageComposeElraniaView) rootView);
    }
}
