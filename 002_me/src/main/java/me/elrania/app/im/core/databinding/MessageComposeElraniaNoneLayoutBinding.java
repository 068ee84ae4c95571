package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * LinearLayout root holding a single invite button reference.
 */
public final class MessageComposeElraniaNoneLayoutBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button btnInvite;

    private MessageComposeElraniaNoneLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull Button btnInvite) {
        this.rootView = rootView;
        this.btnInvite = btnInvite;
    }

    /**
     * Returns the same LinearLayout on every call.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
