/*
 * Binds the messages_chat_msg_call layout: a LinearLayout root with two TextViews and an
 * ImageView. bind looks them up by id as call_item_name, call_item_photo, call_item_time, and
 * throws a NullPointerException naming the first id that is not found.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Created only through bind. The three child fields are filled once and never looked up again.
 */
public final class MessagesChatMsgCallBinding implements ViewBinding {
    @NonNull
    private LinearLayout rootView;

    @NonNull
    public TextView callItemName;

    @NonNull
    public ImageView callItemPhoto;

    @NonNull
    public TextView callItemTime;

    private MessagesChatMsgCallBinding(@NonNull LinearLayout rootView,
            @NonNull TextView callItemName, @NonNull ImageView callItemPhoto,
            @NonNull TextView callItemTime) {
        this.rootView = rootView;
        this.callItemName = callItemName;
        this.callItemPhoto = callItemPhoto;
        this.callItemTime = callItemTime;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives the LinearLayout root. A manual attach
        // follows when asked, which requires a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgCallBinding bind(@NonNull View rootView) {
        int id;
        // If call_item_photo is missing, call_item_time is never looked up, and the error names
        // call_item_photo.
        missingId: {
            id = R.id.call_item_name;
            TextView callItemName = ViewBindings.findChildViewById(rootView, id);
            if (callItemName == null) {
                break missingId;
            }

            id = R.id.call_item_photo;
            ImageView callItemPhoto = ViewBindings.findChildViewById(rootView, id);
            if (callItemPhoto == null) {
                break missingId;
            }

            id = R.id.call_item_time;
            TextView callItemTime = ViewBindings.findChildViewById(rootView, id);
            if (callItemTime == null) {
                break missingId;
            }

            // All three children were found. Casting the root to LinearLayout is the last step
            // that can fail.
            return new MessagesChatMsgCallBinding((LinearLayout) rootView, callItemName,
                    callItemPhoto, callItemTime);
        }
        // Converts the int id to its package:id/entry name for a readable message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
