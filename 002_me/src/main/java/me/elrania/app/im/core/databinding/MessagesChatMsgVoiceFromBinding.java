/*
 * Binds messages_chat_msg_voice_from: a RelativeLayout root with an ImageView, a ProgressBar and a
 * TextView. bind looks them up by id and throws a NullPointerException naming the first one not
 * found. The ids are the same ones MessagesChatMsgVoiceToBinding and
 * MessagesChatMsgVoicemailFromBinding use, but each lookup is scoped to the given rootView, so the
 * layouts do not interfere.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;

/**
 * Created only through bind, holding the root and three children.
 */
public final class MessagesChatMsgVoiceFromBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatVoiceImg;

    @NonNull
    public ProgressBar chatVoiceProgress;

    @NonNull
    public TextView chatVoiceText;

    private MessagesChatMsgVoiceFromBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chatVoiceImg, @NonNull ProgressBar chatVoiceProgress,
            @NonNull TextView chatVoiceText) {
        this.rootView = rootView;
        this.chatVoiceImg = chatVoiceImg;
        this.chatVoiceProgress = chatVoiceProgress;
        this.chatVoiceText = chatVoiceText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgVoiceFromBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgVoiceFromBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching so bind receives this layout's RelativeLayout root. A manual
        // attach, only when asked, needs a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_voice_from, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgVoiceFromBinding bind(@NonNull View rootView) {
        int id;
        // The ids are tried in the order chat_voice_img, chat_voice_progress, chat_voice_text. The
        // first null exits the block with id set to it.
        missingId: {
            id = R.id.chat_voice_img;
            ImageView chatVoiceImg = ViewBindings.findChildViewById(rootView, id);
            if (chatVoiceImg == null) {
                break missingId;
            }

            id = R.id.chat_voice_progress;
            ProgressBar chatVoiceProgress = ViewBindings.findChildViewById(rootView, id);
            if (chatVoiceProgress == null) {
                break missingId;
            }

            id = R.id.chat_voice_text;
            TextView chatVoiceText = ViewBindings.findChildViewById(rootView, id);
            if (chatVoiceText == null) {
                break missingId;
            }

            // Reached when all three views were found. The root must be a RelativeLayout for the
            // cast to succeed.
            return new MessagesChatMsgVoiceFromBinding((RelativeLayout) rootView, chatVoiceImg,
                    chatVoiceProgress, chatVoiceText);
        }
        // The resource name tells which of the three shared ids was missing, but not which layout
        // it was missing from.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
