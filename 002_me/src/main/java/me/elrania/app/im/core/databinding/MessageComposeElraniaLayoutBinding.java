package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.MessageComposeElraniaView;

/**
 * The root is a custom compose view, and the binding exposes no child fields. Everything goes
 * through getRoot().
 */
public final class MessageComposeElraniaLayoutBinding implements ViewBinding {
    @NonNull
    private final MessageComposeElraniaView rootView;

    private MessageComposeElraniaLayoutBinding(@NonNull MessageComposeElraniaView rootView) {
        this.rootView = rootView;
    }

    /**
     * Returns the custom view type directly.
     */
    @Override
    @NonNull
    public MessageComposeElraniaView getRoot() {
        return rootView;
    }
}
