/*
 * Binds messages_chat_msg_video_ing: a RelativeLayout root with an inner RelativeLayout, two
 * TextViews, a CircleProgressBar and an ImageView. bind looks them up in the order
 * chat_video_image, chat_video_time, video_black_transparent, tv_video_size, video_download_img.
 * The binding is built only if all five are present; otherwise a NullPointerException names the
 * first id missing.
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
 * Instances come only from bind, through the private constructor.
 */
public final class MessagesChatMsgVideoIngBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout chatVideoImage;

    @NonNull
    public TextView chatVideoTime;

    /**
     * Declared with the custom CircleProgressBar type, so the view under video_black_transparent
     * must be of that class, or the assignment in bind throws ClassCastException.
     */
    @NonNull
    public CircleProgressBar videoBlackTransparent;

    @NonNull
    public TextView tvVideoSize;

    @NonNull
    public ImageView videoDownloadImg;

    /**
     * Assigns the five children and the root positionally. The argument order in bind must match
     * this list.
     */
    private MessagesChatMsgVideoIngBinding(@NonNull RelativeLayout rootView,
            @NonNull RelativeLayout chatVideoImage, @NonNull TextView chatVideoTime,
            @NonNull CircleProgressBar videoBlackTransparent, @NonNull TextView tvVideoSize,
            @NonNull ImageView videoDownloadImg) {
        this.rootView = rootView;
        this.chatVideoImage = chatVideoImage;
        this.chatVideoTime = chatVideoTime;
        this.videoBlackTransparent = videoBlackTransparent;
        this.tvVideoSize = tvVideoSize;
        this.videoDownloadImg = videoDownloadImg;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MessagesChatMsgVideoIngBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MessagesChatMsgVideoIngBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater does not attach, so the returned view is this layout's RelativeLayout root.
        // Attaching afterwards, only when asked, requires a non-null parent.
        View root = inflater.inflate(R.layout.messages_chat_msg_video_ing, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MessagesChatMsgVideoIngBinding bind(@NonNull View rootView) {
        int id;
        // For example, if tv_video_size is missing, the first three lookups succeed,
        // video_download_img is never tried, and id holds tv_video_size at the break.
        missingId: {
            id = R.id.chat_video_image;
            RelativeLayout chatVideoImage = ViewBindings.findChildViewById(rootView, id);
            if (chatVideoImage == null) {
                break missingId;
            }

            id = R.id.chat_video_time;
            TextView chatVideoTime = ViewBindings.findChildViewById(rootView, id);
            if (chatVideoTime == null) {
                break missingId;
            }

            id = R.id.video_black_transparent;
            CircleProgressBar videoBlackTransparent = ViewBindings.findChildViewById(rootView, id);
            if (videoBlackTransparent == null) {
                break missingId;
            }

            id = R.id.tv_video_size;
            TextView tvVideoSize = ViewBindings.findChildViewById(rootView, id);
            if (tvVideoSize == null) {
                break missingId;
            }

            id = R.id.video_download_img;
            ImageView videoDownloadImg = ViewBindings.findChildViewById(rootView, id);
            if (videoDownloadImg == null) {
                break missingId;
            }

            // All five children exist. The cast to RelativeLayout is the last point of failure.
            return new MessagesChatMsgVideoIngBinding((RelativeLayout) rootView, chatVideoImage,
                    chatVideoTime, videoBlackTransparent, tvVideoSize, videoDownloadImg);
        }
        // Converts the int id into its resource name so the message shows which view is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
