package me.elrania.app.im.core.databinding;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Every field is public and non-final, so any holder can swap a reference. getRoot() still returns
 * the private rootView.
 */
public final class MessagesComposeAllInfoItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout messagesComposeAddInfoItemBgLayout;

    @NonNull
    public ImageView messagesComposeAddInfoItemCallFavorite;

    /**
     * These are two separate Buttons; a listener set on one is not set on the other.
     */
    @NonNull
    public Button messagesComposeAddInfoItemElraniaMsg;

    @NonNull
    public Button messagesComposeAddInfoItemMsg;

    @NonNull
    public LinearLayout messagesComposeAddInfoItemMsgLayout;

    @NonNull
    public TextView messagesComposeAddInfoItemType;

    @NonNull
    public TextView messagesComposeAddInfoItemValue;

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
