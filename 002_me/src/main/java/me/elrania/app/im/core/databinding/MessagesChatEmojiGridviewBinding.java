/*
 * Binds messages_chat_emoji_gridview, whose root is itself the GridView. bind therefore does no id
 * lookup and stores the same view as both the root and emojiGridView.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

public final class MessagesChatEmojiGridviewBinding implements ViewBinding {
    @NonNull
    private GridView rootView;

    /**
     * The same object as rootView. Both fields are filled from one cast of the view given to bind.
     */
    @NonNull
    public GridView emojiGridView;

    private MessagesChatEmojiGridviewBinding(@NonNull GridView rootView,
            @NonNull GridView emojiGridView) {
        this.rootView = rootView;
        this.emojiGridView = emojiGridView;
    }

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatEmojiGridviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.messages_chat_emoji_gridview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatEmojiGridviewBinding bind(@NonNull View rootView) {
        // An explicit null check takes the place of an id lookup here. A null root fails with the
        // message "rootView" instead of being cast.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // Throws ClassCastException when the view passed in is not a GridView. There is no
        // resource-name message, because no id is involved.
        GridView emojiGridView = (GridView) rootView;

        return new MessagesChatEmojiGridviewBinding((GridView) rootView, emojiGridView);
    }
}
