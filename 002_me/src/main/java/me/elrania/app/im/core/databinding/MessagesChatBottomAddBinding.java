package me.elrania.app.im.core.databinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CustomEditText;

/**
 * The root is a RelativeLayout. getRoot() returns it already typed, so callers can use
 * RelativeLayout methods on it without a cast.
 */
public final class MessagesChatBottomAddBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatAddEmojiBtn;

    @NonNull
    public ImageView chatAddMoreBtn;

    @NonNull
    public CustomEditText chatFootEdit;

    @NonNull
    public FrameLayout chatFootSend;

    @NonNull
    public ImageView chatFootSendBtn;

    @NonNull
    public TextView chatFootSendStringNotify;

    @NonNull
    public RelativeLayout rlSendmessage;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
