package com.lzy.imagepicker.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * The video of a preview page: played with the platform video view and its play controls.
 */
public class CustomJZVideoPlayerStandard extends VideoView {

    public CustomJZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public CustomJZVideoPlayerStandard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomJZVideoPlayerStandard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setMediaController(new MediaController(context));
    }
}
