package me.elrania.app.im.core.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class MessagesChatMsgContactBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    /**
     * Typed as a plain View, so only View methods such as setVisibility can be called on it
     * without a cast.
     */
    @NonNull
    public View dividerLine;

    @NonNull
    public TextView groupChatInfolistItemId;

    @NonNull
    public TextView groupChatInfolistItemName;

    @NonNull
    public ImageView groupChatInfolistItemPhoto;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
