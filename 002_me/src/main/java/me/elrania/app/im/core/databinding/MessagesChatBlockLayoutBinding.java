/*
 * Binds the messages_chat_block_layout tree. inflate creates the views, and bind finds the three
 * required children by id under the root and builds the binding. A missing child aborts bind with
 * a NullPointerException naming its id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances can only be made through bind, because the constructor is private. Each one holds the
 * root RelativeLayout and the three children found under it.
 */
public final class MessagesChatBlockLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout chatBlockLayout;

    @NonNull
    public LinearLayout chatBlockTextLayout;

    @NonNull
    public TextView chatBlockText;

    private MessagesChatBlockLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout chatBlockLayout, @NonNull LinearLayout chatBlockTextLayout,
            @NonNull TextView chatBlockText) {
        this.rootView = rootView;
        this.chatBlockLayout = chatBlockLayout;
        this.chatBlockTextLayout = chatBlockTextLayout;
        this.chatBlockText = chatBlockText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatBlockLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatBlockLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the value returned is this layout's root. If attaching
        // was asked for, the next step does it with parent.addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_block_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatBlockLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order chat_block_layout, chat_block_text_layout, chat_block_text.
        // The first one that returns null breaks out with id still holding that id.
        missingId: {
            id = R.id.chat_block_layout;
            RelativeLayout chatBlockLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatBlockLayout == null) {
                break missingId;
            }

            id = R.id.chat_block_text_layout;
            LinearLayout chatBlockTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatBlockTextLayout == null) {
                break missingId;
            }

            id = R.id.chat_block_text;
            TextView chatBlockText = ViewBindings.findChildViewById(rootView, id);
            if (chatBlockText == null) {
                break missingId;
            }

            // This line is reached only when all three lookups succeeded. The cast requires the
            // layout root to be a RelativeLayout.
            return new MessagesChatBlockLayoutBinding((RelativeLayout) rootView, chatBlockLayout,
                    chatBlockTextLayout, chatBlockText);
        }
        // When chat_block_text is absent, for example, the message becomes "Missing required view
        // with ID: " followed by package:id/chat_block_text.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
