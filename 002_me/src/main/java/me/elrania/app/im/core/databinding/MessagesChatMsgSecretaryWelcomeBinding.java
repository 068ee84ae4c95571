/*
 * Binds messages_chat_msg_secretary_welcome, a LinearLayout root with a single required TextView.
 * bind checks for msg_secretary_welcome_text and throws a NullPointerException naming it if it is
 * absent.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Holds only the root and the one text view, and is created only through bind.
 */
public final class MessagesChatMsgSecretaryWelcomeBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView msgSecretaryWelcomeText;

    private MessagesChatMsgSecretaryWelcomeBinding(@NonNull LinearLayout rootView,
            @NonNull TextView msgSecretaryWelcomeText) {
        this.rootView = rootView;
        this.msgSecretaryWelcomeText = msgSecretaryWelcomeText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgSecretaryWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgSecretaryWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the root LinearLayout. If attachToParent is true,
        // the manual addView needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_secretary_welcome, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgSecretaryWelcomeBinding bind(@NonNull View rootView) {
        int id;
        // With one lookup, the only id that can reach the error path is
        // msg_secretary_welcome_text.
        missingId: {
            id = R.id.msg_secretary_welcome_text;
            TextView msgSecretaryWelcomeText = ViewBindings.findChildViewById(rootView, id);
            if (msgSecretaryWelcomeText == null) {
                break missingId;
            }

            // The view was found. The root must be a LinearLayout for this cast to succeed.
            return new MessagesChatMsgSecretaryWelcomeBinding((LinearLayout) rootView,
                    msgSecretaryWelcomeText);
        }
        // The message ends in package:id/msg_secretary_welcome_text, the only id this method can
        // report.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
