package me.elrania.app.im.core.databinding;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import me.elrania.app.im.view.CircleProgressBar;

public final class MessagesChatMsgImgIngBinding implements ViewBinding {
    @NonNull
    private RelativeLayout rootView;

    @NonNull
    public ImageView chatImg;

    /**
     * chatImgImage is a RelativeLayout, not an ImageView. Image setters belong on chatImg.
     */
    @NonNull
    public RelativeLayout chatImgImage;

    @NonNull
    public CircleProgressBar chatImgProgressBg;

    @NonNull
    public TextView tvImgSize;

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
