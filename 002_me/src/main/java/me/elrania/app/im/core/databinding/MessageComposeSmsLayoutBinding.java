/*
 * Wraps the message_compose_sms_layout layout, whose root is a MessageComposeSMSView. No children
 * are looked up, so the binding only gives typed access to that root.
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
import me.elrania.app.im.view.MessageComposeSMSView;

public final class MessageComposeSmsLayoutBinding implements ViewBinding {
    @NonNull
    private final MessageComposeSMSView rootView;

    private MessageComposeSmsLayoutBinding(@NonNull MessageComposeSMSView rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public MessageComposeSMSView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageComposeSmsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageComposeSmsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.message_compose_sms_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageComposeSmsLayoutBinding bind(@NonNull View rootView) {
        // The only guard against a null root, since there are no ID lookups that could fail.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root of any class other than MessageComposeSMSView throws ClassCastException here.
        return new MessageComposeSmsLayoutBinding((MessageComposeSMSView) rootView);
    }
}
