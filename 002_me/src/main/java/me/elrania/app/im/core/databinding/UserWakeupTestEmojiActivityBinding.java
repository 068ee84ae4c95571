package me.elrania.app.im.core.databinding;

import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding with a single TextView, emojiContent, under a LinearLayout root.
 */
public final class UserWakeupTestEmojiActivityBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView emojiContent;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
