/*
 * Binds messages_chat_msg_img_ing: a RelativeLayout root holding an ImageView, an inner
 * RelativeLayout, a CircleProgressBar and a size TextView. bind looks these up by id in the order
 * chat_img, chat_img_image, chat_img_progress_bg, tv_img_size. The first one missing is reported
 * in a NullPointerException by its resource name.
 */
package me.elrania.app.im.core.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import me.elrania.app.im.core.R;
import me.elrania.app.im.view.CircleProgressBar;

/**
 * Built only by bind, so a binding exists only for a tree that contained all four ids.
 */
public final class MessagesChatMsgImgIngBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatImg;

    @NonNull
    public RelativeLayout chatImgImage;

    /**
     * Typed as the custom CircleProgressBar. A view of another class under this id would fail the
     * assignment in bind with ClassCastException.
     */
    @NonNull
    public CircleProgressBar chatImgProgressBg;

    @NonNull
    public TextView tvImgSize;

    private MessagesChatMsgImgIngBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView chatImg, @NonNull RelativeLayout chatImgImage,
            @NonNull CircleProgressBar chatImgProgressBg, @NonNull TextView tvImgSize) {
        this.rootView = rootView;
        this.chatImg = chatImg;
        this.chatImgImage = chatImgImage;
        this.chatImgProgressBg = chatImgProgressBg;
        this.tvImgSize = tvImgSize;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgImgIngBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgImgIngBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned root is this layout's RelativeLayout.
        // parent.addView follows only when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.messages_chat_msg_img_ing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgImgIngBinding bind(@NonNull View rootView) {
        int id;
        // The ids are tried in declaration order, and the first null exits with id still holding
        // that id.
        missingId: {
            id = R.id.chat_img;
            ImageView chatImg = ViewBindings.findChildViewById(rootView, id);
            if (chatImg == null) {
                break missingId;
            }

            id = R.id.chat_img_image;
            RelativeLayout chatImgImage = ViewBindings.findChildViewById(rootView, id);
            if (chatImgImage == null) {
                break missingId;
            }

            id = R.id.chat_img_progress_bg;
            CircleProgressBar chatImgProgressBg = ViewBindings.findChildViewById(rootView, id);
            if (chatImgProgressBg == null) {
                break missingId;
            }

            id = R.id.tv_img_size;
            TextView tvImgSize = ViewBindings.findChildViewById(rootView, id);
            if (tvImgSize == null) {
                break missingId;
            }

            // All four children were found. Casting the root to RelativeLayout is the remaining
            // check.
            return new MessagesChatMsgImgIngBinding((RelativeLayout) rootView, chatImg,
                    chatImgImage, chatImgProgressBg, tvImgSize);
        }
        // Turns the int id into a package:id/entry name, for example package:id/tv_img_size when
        // that view is absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
