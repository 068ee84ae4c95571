/*
 * Binds messages_chat_msg_location_direction: a LinearLayout root holding a view under
 * chat_map_image and two TextViews. bind looks them up in the order chat_map_image, location_name,
 * thoroughfare, and throws a NullPointerException naming the first id that returns null.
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
 * Made only through bind. It keeps the root and the three children it found.
 */
public final class MessagesChatMsgLocationDirectionBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    /**
     * Held as plain View, so any view class under chat_map_image passes the lookup; only its
     * presence is checked.
     */
    @NonNull
    public View chatMapImage;

    @NonNull
    public TextView locationName;

    @NonNull
    public TextView thoroughfare;

    private MessagesChatMsgLocationDirectionBinding(@NonNull LinearLayout rootView,
            @NonNull View chatMapImage, @NonNull TextView locationName,
            @NonNull TextView thoroughfare) {
        this.rootView = rootView;
        this.chatMapImage = chatMapImage;
        this.locationName = locationName;
        this.thoroughfare = thoroughfare;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgLocationDirectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgLocationDirectionBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation does not attach, so bind gets the LinearLayout root. A later addView, done
        // only when asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_location_direction, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgLocationDirectionBinding bind(@NonNull View rootView) {
        int id;
        // If location_name is missing, thoroughfare is not looked up and the message names
        // location_name.
        missingId: {
            id = R.id.chat_map_image;
            View chatMapImage = ViewBindings.findChildViewById(rootView, id);
            if (chatMapImage == null) {
                break missingId;
            }

            id = R.id.location_name;
            TextView locationName = ViewBindings.findChildViewById(rootView, id);
            if (locationName == null) {
                break missingId;
            }

            id = R.id.thoroughfare;
            TextView thoroughfare = ViewBindings.findChildViewById(rootView, id);
            if (thoroughfare == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout. It runs only after all three
            // lookups passed.
            return new MessagesChatMsgLocationDirectionBinding((LinearLayout) rootView,
                    chatMapImage, locationName, thoroughfare);
        }
        // Gives a package:id/entry name for the missing id so the failure is identifiable.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
