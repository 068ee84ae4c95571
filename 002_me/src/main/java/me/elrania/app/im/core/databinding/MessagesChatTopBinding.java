/*
 * Binds messages_chat_top: a RelativeLayout root with an ImageView, three TextViews, a
 * LinearLayout and an included back-navigation layout. bind looks up each child by id; for
 * chat_head_back it finds the included root and hands it to TopbarNavigationBackBinding.bind,
 * storing that binding. MessagesChatBinding.bind calls this bind on the view under
 * chat_layout_head, so a failure here, or one level deeper, surfaces from the chat screen's bind.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * Created only through bind, holding the root, the nested back binding and five views.
 */
public final class MessagesChatTopBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatCallBtn;

    /**
     * This is the binding of the included layout, not a view. Its own fields give access to the
     * views inside chat_head_back.
     */
    @NonNull
    public TopbarNavigationBackBinding chatHeadBack;

    @NonNull
    public TextView chatHeadCancel;

    @NonNull
    public TextView chatHeadName;

    @NonNull
    public TextView chatHeadStatus;

    @NonNull
    public LinearLayout tapToSettingActivity;

    /**
     * Assigns fields positionally from bind's arguments. The nested binding is passed in, not the
     * raw view it came from.
     */
    private MessagesChatTopBinding(@NonNull RelativeLayout rootView, @NonNull ImageView chatCallBtn,
            @NonNull TopbarNavigationBackBinding chatHeadBack, @NonNull TextView chatHeadCancel,
            @NonNull TextView chatHeadName, @NonNull TextView chatHeadStatus,
            @NonNull LinearLayout tapToSettingActivity) {
        this.rootView = rootView;
        this.chatCallBtn = chatCallBtn;
        this.chatHeadBack = chatHeadBack;
        this.chatHeadCancel = chatHeadCancel;
        this.chatHeadName = chatHeadName;
        this.chatHeadStatus = chatHeadStatus;
        this.tapToSettingActivity = tapToSettingActivity;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatTopBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatTopBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so bind receives this layout's RelativeLayout root. A
        // manual attach, only when asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_top, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatTopBinding bind(@NonNull View rootView) {
        int id;
        // The ids are checked in the order chat_call_btn, chat_head_back, chat_head_cancel,
        // chat_head_name, chat_head_status, tap_to_setting_activity.
        missingId: {
            id = R.id.chat_call_btn;
            ImageView chatCallBtn = ViewBindings.findChildViewById(rootView, id);
            if (chatCallBtn == null) {
                break missingId;
            }

            id = R.id.chat_head_back;
            // Fetched as a plain View, because only its presence matters here; the nested bind on
            // the following line checks its children.
            View chatHeadBack = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadBack == null) {
                break missingId;
            }
            // The nested bind can throw its own NullPointerException naming an id inside the
            // include. In that case chat_head_cancel and the ids after it are never looked up.
            TopbarNavigationBackBinding binding_chatHeadBack = TopbarNavigationBackBinding.bind(chatHeadBack);

            id = R.id.chat_head_cancel;
            TextView chatHeadCancel = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadCancel == null) {
                break missingId;
            }

            id = R.id.chat_head_name;
            TextView chatHeadName = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadName == null) {
                break missingId;
            }

            id = R.id.chat_head_status;
            TextView chatHeadStatus = ViewBindings.findChildViewById(rootView, id);
            if (chatHeadStatus == null) {
                break missingId;
            }

            id = R.id.tap_to_setting_activity;
            LinearLayout tapToSettingActivity = ViewBindings.findChildViewById(rootView, id);
            if (tapToSettingActivity == null) {
                break missingId;
            }

            // All children and the nested binding are ready. The root cast to RelativeLayout is
            // the last check.
            return new MessagesChatTopBinding((RelativeLayout) rootView, chatCallBtn,
                    binding_chatHeadBack, chatHeadCancel, chatHeadName, chatHeadStatus,
                    tapToSettingActivity);
        }
        // The name shows which top-level id was missing. Failures inside the include are reported
        // by the nested bind instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
