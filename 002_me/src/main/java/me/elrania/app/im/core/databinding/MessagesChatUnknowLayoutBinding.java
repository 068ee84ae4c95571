/*
 * Binds messages_chat_unknow_layout: a RelativeLayout root holding a Button, three TextViews, an
 * inner RelativeLayout and a LinearLayout. bind looks up the six ids in declaration order and
 * constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first id missing.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Made only through bind, holding the root and six children found under it.
 */
public final class MessagesChatUnknowLayoutBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public Button chatFacebookBtn;

    @NonNull
    public TextView chatFacebookText;

    /**
     * An inner RelativeLayout found under chat_unknown_layout. It is a separate field from
     * rootView and is not required to be the same view.
     */
    @NonNull
    public RelativeLayout chatUnknownLayout;

    @NonNull
    public TextView chatUnknownText;

    @NonNull
    public TextView chatUnknownTextAdd;

    @NonNull
    public LinearLayout chatUnknownTextLayout;

    /**
     * Copies each argument into its field. The order in bind's call must match this parameter
     * list.
     */
    private MessagesChatUnknowLayoutBinding(@NonNull RelativeLayout rootView,
            @NonNull Button chatFacebookBtn, @NonNull TextView chatFacebookText,
            @NonNull RelativeLayout chatUnknownLayout, @NonNull TextView chatUnknownText,
            @NonNull TextView chatUnknownTextAdd, @NonNull LinearLayout chatUnknownTextLayout) {
        this.rootView = rootView;
        this.chatFacebookBtn = chatFacebookBtn;
        this.chatFacebookText = chatFacebookText;
        this.chatUnknownLayout = chatUnknownLayout;
        this.chatUnknownText = chatUnknownText;
        this.chatUnknownTextAdd = chatUnknownTextAdd;
        this.chatUnknownTextLayout = chatUnknownTextLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatUnknowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatUnknowLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned view is the RelativeLayout root that bind
        // casts. When attachToParent is true, parent must be non-null for the addView that
        // follows.
        View root = inflater.inflate(R.layout.messages_chat_unknow_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatUnknowLayoutBinding bind(@NonNull View rootView) {
        int id;
        // The two views looked up first are checked before any chat_unknown_ id. For example, if
        // chat_unknown_text is missing, four lookups happen: the first three succeed, and the
        // block is left with id set to chat_unknown_text.
        missingId: {
            id = R.id.chat_facebook_btn;
            Button chatFacebookBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatFacebookBtn == null) {
                break missingId;
            }

            id = R.id.chat_facebook_text;
            TextView chatFacebookText = ViewBindings.findChildViewById(rootView, id);
            if (chatFacebookText == null) {
                break missingId;
            }

            id = R.id.chat_unknown_layout;
            RelativeLayout chatUnknownLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatUnknownLayout == null) {
                break missingId;
            }

            id = R.id.chat_unknown_text;
            TextView chatUnknownText = ViewBindings.findChildViewById(rootView, id);
            if (chatUnknownText == null) {
                break missingId;
            }

            id = R.id.chat_unknown_text_add;
            TextView chatUnknownTextAdd = ViewBindings.findChildViewById(rootView, id);
            if (chatUnknownTextAdd == null) {
                break missingId;
            }

            id = R.id.chat_unknown_text_layout;
            LinearLayout chatUnknownTextLayout = ViewBindings.findChildViewById(rootView, id);
            if (chatUnknownTextLayout == null) {
                break missingId;
            }

            // All six views exist. The root must be a RelativeLayout for this cast to succeed.
            return new MessagesChatUnknowLayoutBinding((RelativeLayout) rootView, chatFacebookBtn,
                    chatFacebookText, chatUnknownLayout, chatUnknownText, chatUnknownTextAdd,
                    chatUnknownTextLayout);
        }
        // The resource name of the failing id is appended to a fixed prefix to form the exception
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
