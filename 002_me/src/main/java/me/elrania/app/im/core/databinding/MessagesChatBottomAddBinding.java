/*
 * Binds the messages_chat_bottom_add layout, a RelativeLayout root holding image buttons, a
 * CustomEditText and a send area. inflate builds the tree and passes its root to bind. bind checks
 * seven child ids in a fixed order and either constructs the binding or throws a
 * NullPointerException naming the first id not found. MessagesChatBinding.bind also calls bind
 * directly on the view it finds under chat_layout_foot, so this class serves both standalone
 * inflation and the included copy inside the chat screen.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CustomEditText;

/**
 * Only fields and factory methods; a binding is immutable in construction but its public fields
 * can be reassigned by holders.
 */
public final class MessagesChatBottomAddBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatAddEmojiBtn;

    @NonNull
    public ImageView chatAddMoreBtn;

    /**
     * Typed as the custom CustomEditText. If the layout held a different view class under
     * chat_foot_edit, the lookup's generic result would fail with ClassCastException at the
     * assignment in bind.
     */
    @NonNull
    public CustomEditText chatFootEdit;

    /**
     * chatFootSend is the FrameLayout container, while chatFootSendBtn is a separate ImageView
     * found by its own id.
     */
    @NonNull
    public FrameLayout chatFootSend;

    @NonNull
    public ImageView chatFootSendBtn;

    @NonNull
    public TextView chatFootSendStringNotify;

    @NonNull
    public RelativeLayout rlSendmessage;

    /**
     * Called only from bind, after all seven lookups succeeded. It assigns the arguments
     * positionally, so the argument order at the call site matters.
     */
    private MessagesChatBottomAddBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chatAddEmojiBtn, @NonNull ImageView chatAddMoreBtn,
            @NonNull CustomEditText chatFootEdit, @NonNull FrameLayout chatFootSend,
            @NonNull ImageView chatFootSendBtn, @NonNull TextView chatFootSendStringNotify,
            @NonNull RelativeLayout rlSendmessage) {
        this.rootView = rootView;
        this.chatAddEmojiBtn = chatAddEmojiBtn;
        this.chatAddMoreBtn = chatAddMoreBtn;
        this.chatFootEdit = chatFootEdit;
        this.chatFootSend = chatFootSend;
        this.chatFootSendBtn = chatFootSendBtn;
        this.chatFootSendStringNotify = chatFootSendStringNotify;
        this.rlSendmessage = rlSendmessage;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatBottomAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatBottomAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that bind gets this layout's root rather than the
        // parent. Passing parent still lets layout params be built for the root.
        View root = inflater.inflate(R.layout.messages_chat_bottom_add, parent, false);
        if (attachToParent) {
            // The caller must pass a non-null parent whenever attachToParent is true.
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * When called from MessagesChatBinding, rootView is the included view, so these ids are
     * searched within that sub-tree only. A failure here propagates out of the outer bind before
     * its remaining ids are checked.
     */
    @NonNull
    public static MessagesChatBottomAddBinding bind(@NonNull View rootView) {
        int id;
        // Each successful lookup falls through to the next. Only a null result leaves the block
        // early, with id naming the missing view.
        missingId: {
            id = R.id.chat_add_emoji_btn;
            ImageView chatAddEmojiBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatAddEmojiBtn == null) {
                break missingId;
            }

            id = R.id.chat_add_more_btn;
            ImageView chatAddMoreBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatAddMoreBtn == null) {
                break missingId;
            }

            id = R.id.chat_foot_edit;
            CustomEditText chatFootEdit = ViewBindings.findChildViewById(rootView, id);
            if (chatFootEdit == null) {
                break missingId;
            }

            id = R.id.chat_foot_send;
            FrameLayout chatFootSend = ViewBindings.findChildViewById(rootView, id);
            if (chatFootSend == null) {
                break missingId;
            }

            id = R.id.chat_foot_send_btn;
            ImageView chatFootSendBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatFootSendBtn == null) {
                break missingId;
            }

            id = R.id.chat_foot_send_string_notify;
            TextView chatFootSendStringNotify = ViewBindings.findChildViewById(rootView, id);
            if (chatFootSendStringNotify == null) {
                break missingId;
            }

            id = R.id.rl_sendmessage;
            RelativeLayout rlSendmessage = ViewBindings.findChildViewById(rootView, id);
            if (rlSendmessage == null) {
                break missingId;
            }

            // All seven views were found. The cast of rootView to RelativeLayout is the last step
            // that can throw.
            return new MessagesChatBottomAddBinding((RelativeLayout) rootView, chatAddEmojiBtn,
                    chatAddMoreBtn, chatFootEdit, chatFootSend, chatFootSendBtn,
                    chatFootSendStringNotify, rlSendmessage);
        }
        // For a missing rl_sendmessage, for example, the thrown message ends in
        // package:id/rl_sendmessage.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
