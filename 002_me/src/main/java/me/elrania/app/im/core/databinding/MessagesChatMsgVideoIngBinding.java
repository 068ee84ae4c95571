package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CircleProgressBar;

/**
 * Shares a RelativeLayout root, a CircleProgressBar and a size TextView with
 * MessagesChatMsgImgIngBinding. The two classes have no common type beyond ViewBinding.
 */
public final class MessagesChatMsgVideoIngBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public RelativeLayout chatVideoImage;

    @NonNull
    public TextView chatVideoTime;

    @NonNull
    public CircleProgressBar videoBlackTransparent;

    @NonNull
    public TextView tvVideoSize;

    @NonNull
    public ImageView videoDownloadImg;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
