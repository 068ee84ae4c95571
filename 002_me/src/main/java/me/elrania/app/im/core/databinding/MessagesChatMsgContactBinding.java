/*
 * Binds messages_chat_msg_contact: a RelativeLayout root with a divider view, two TextViews and an
 * ImageView. bind looks up the four ids in order, divider_line first and
 * group_chat_infolist_item_photo last. It returns a binding only if every one is found, and
 * otherwise throws a NullPointerException naming the first missing id.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances come only from bind, via the private constructor, and hold the root plus four child
 * views.
 */
public final class MessagesChatMsgContactBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Typed as plain View, so the lookup accepts any view class under divider_line; only its
     * presence is required.
     */
    @NonNull
    public View dividerLine;

    @NonNull
    public TextView groupChatInfolistItemId;

    @NonNull
    public TextView groupChatInfolistItemName;

    @NonNull
    public ImageView groupChatInfolistItemPhoto;

    /**
     * Copies its arguments into fields positionally. bind must pass them in this same order.
     */
    private MessagesChatMsgContactBinding(@NonNull RelativeLayout rootView,
            @NonNull View dividerLine, @NonNull TextView groupChatInfolistItemId,
            @NonNull TextView groupChatInfolistItemName,
            @NonNull ImageView groupChatInfolistItemPhoto) {
        this.rootView = rootView;
        this.dividerLine = dividerLine;
        this.groupChatInfolistItemId = groupChatInfolistItemId;
        this.groupChatInfolistItemName = groupChatInfolistItemName;
        this.groupChatInfolistItemPhoto = groupChatInfolistItemPhoto;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so that bind receives this layout's own RelativeLayout root.
        // Attaching happens afterwards only when asked, and then needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgContactBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id first, so a null result leaves id naming that view when the block is
        // exited.
        missingId: {
            id = R.id.divider_line;
            View dividerLine = ViewBindings.findChildViewById(rootView, id);
            if (dividerLine == null) {
                break missingId;
            }

            id = R.id.group_chat_infolist_item_id;
            TextView groupChatInfolistItemId = ViewBindings.findChildViewById(rootView, id);
            if (groupChatInfolistItemId == null) {
                break missingId;
            }

            id = R.id.group_chat_infolist_item_name;
            TextView groupChatInfolistItemName = ViewBindings.findChildViewById(rootView, id);
            if (groupChatInfolistItemName == null) {
                break missingId;
            }

            id = R.id.group_chat_infolist_item_photo;
            ImageView groupChatInfolistItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (groupChatInfolistItemPhoto == null) {
                break missingId;
            }

            // Reached once all four children exist. The root must be a RelativeLayout, or this
            // cast throws.
            return new MessagesChatMsgContactBinding((RelativeLayout) rootView, dividerLine,
                    groupChatInfolistItemId, groupChatInfolistItemName, groupChatInfolistItemPhoto);
        }
        // For example, a missing group_chat_infolist_item_name yields a message ending in
        // package:id/group_chat_infolist_item_name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
