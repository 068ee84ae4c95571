/*
 * Binds messages_compose_all_info_item: a LinearLayout root with an inner RelativeLayout, an
 * ImageView, two Buttons, a LinearLayout and two TextViews, all found under ids starting with
 * messages_compose_add_info_item. bind looks up the seven ids in declaration order and builds the
 * binding only if each one is present. Otherwise it throws a NullPointerException naming the first
 * one missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Instances come only from bind, via the private constructor.
 */
public final class MessagesComposeAllInfoItemBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public RelativeLayout messagesComposeAddInfoItemBgLayout;

    @NonNull
    public ImageView messagesComposeAddInfoItemCallFavorite;

    /**
     * One of two Buttons in the item. Each is found by its own id, so the two are distinct lookups
     * even though they share a type.
     */
    @NonNull
    public Button messagesComposeAddInfoItemElraniaMsg;

    @NonNull
    public Button messagesComposeAddInfoItemMsg;

    /**
     * A LinearLayout found separately from the two Buttons. Nothing here ties them to it as
     * children; only each id's presence is checked.
     */
    @NonNull
    public LinearLayout messagesComposeAddInfoItemMsgLayout;

    @NonNull
    public TextView messagesComposeAddInfoItemType;

    @NonNull
    public TextView messagesComposeAddInfoItemValue;

    /**
     * Assigns all seven children and the root positionally. bind's argument order must match.
     */
    private MessagesComposeAllInfoItemBinding(@NonNull LinearLayout rootView,
            @NonNull RelativeLayout messagesComposeAddInfoItemBgLayout,
            @NonNull ImageView messagesComposeAddInfoItemCallFavorite,
            @NonNull Button messagesComposeAddInfoItemElraniaMsg,
            @NonNull Button messagesComposeAddInfoItemMsg,
            @NonNull LinearLayout messagesComposeAddInfoItemMsgLayout,
            @NonNull TextView messagesComposeAddInfoItemType,
            @NonNull TextView messagesComposeAddInfoItemValue) {
        this.rootView = rootView;
        this.messagesComposeAddInfoItemBgLayout = messagesComposeAddInfoItemBgLayout;
        this.messagesComposeAddInfoItemCallFavorite = messagesComposeAddInfoItemCallFavorite;
        this.messagesComposeAddInfoItemElraniaMsg = messagesComposeAddInfoItemElraniaMsg;
        this.messagesComposeAddInfoItemMsg = messagesComposeAddInfoItemMsg;
        this.messagesComposeAddInfoItemMsgLayout = messagesComposeAddInfoItemMsgLayout;
        this.messagesComposeAddInfoItemType = messagesComposeAddInfoItemType;
        this.messagesComposeAddInfoItemValue = messagesComposeAddInfoItemValue;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesComposeAllInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesComposeAllInfoItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so bind receives the item's LinearLayout root. The manual addView
        // that follows when asked needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_compose_all_info_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesComposeAllInfoItemBinding bind(@NonNull View rootView) {
        int id;
        // For example, if messages_compose_add_info_item_msg is missing, the first three lookups
        // succeed and the block exits with id set to that id; the layout, type and value ids are
        // never tried.
        missingId: {
            id = R.id.messages_compose_add_info_item_bg_layout;
            RelativeLayout messagesComposeAddInfoItemBgLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemBgLayout == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_call_favorite;
            ImageView messagesComposeAddInfoItemCallFavorite = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemCallFavorite == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_elrania_msg;
            Button messagesComposeAddInfoItemElraniaMsg = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemElraniaMsg == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_msg;
            Button messagesComposeAddInfoItemMsg = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemMsg == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_msg_layout;
            LinearLayout messagesComposeAddInfoItemMsgLayout = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemMsgLayout == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_type;
            TextView messagesComposeAddInfoItemType = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemType == null) {
                break missingId;
            }

            id = R.id.messages_compose_add_info_item_value;
            TextView messagesComposeAddInfoItemValue = ViewBindings.findChildViewById(rootView, id);
            if (messagesComposeAddInfoItemValue == null) {
                break missingId;
            }

            // All seven views were found. The root must be a LinearLayout, or this cast throws
            // ClassCastException.
            return new MessagesComposeAllInfoItemBinding((LinearLayout) rootView,
                    messagesComposeAddInfoItemBgLayout, messagesComposeAddInfoItemCallFavorite,
                    messagesComposeAddInfoItemElraniaMsg, messagesComposeAddInfoItemMsg,
                    messagesComposeAddInfoItemMsgLayout, messagesComposeAddInfoItemType,
                    messagesComposeAddInfoItemValue);
        }
        // The resource name of the failing id is appended to the fixed message prefix.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
