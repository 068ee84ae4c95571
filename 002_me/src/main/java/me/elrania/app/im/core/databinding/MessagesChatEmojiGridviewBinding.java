package me.elrania.app.im.core.databinding;

import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root itself is a GridView, so an adapter can be set on getRoot() directly.
 */
public final class MessagesChatEmojiGridviewBinding implements ViewBinding {
    @NonNull
    private GridView rootView;

    @NonNull
    public GridView emojiGridView;

    @Override
    @NonNull
    public GridView getRoot() {
        return rootView;
    }
}
