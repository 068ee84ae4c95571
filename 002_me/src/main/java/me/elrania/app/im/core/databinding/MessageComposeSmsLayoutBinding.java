package me.elrania.app.im.core.databinding;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.MessageComposeSMSView;

/**
 * Exposes only the custom SMS compose view, as the root, with no other fields.
 */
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
}
