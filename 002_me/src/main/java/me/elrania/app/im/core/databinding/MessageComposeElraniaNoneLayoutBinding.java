/*
 * Binds the message_compose_elrania_none_layout layout, a LinearLayout root with one Button under
 * btn_invite. Besides its own inflate, MessageComposeViewBinding calls bind here on the view it
 * finds under v_elrania_none.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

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

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessageComposeElraniaNoneLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessageComposeElraniaNoneLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached, with parent used only for LayoutParams, so bind gets the layout root.
        View root = inflater.inflate(R.layout.message_compose_elrania_none_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessageComposeElraniaNoneLayoutBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The only lookup: if btn_invite is absent, id already holds it and the exception
            // names btn_invite.
            id = R.id.btn_invite;
            Button btnInvite = ViewBindings.findChildViewById(rootView, id);
            if (btnInvite == null) {
                break missingId;
            }

            // The root handed in, including the v_elrania_none view from
            // MessageComposeViewBinding, must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new MessageComposeElraniaNoneLayoutBinding((LinearLayout) rootView, btnInvite);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
