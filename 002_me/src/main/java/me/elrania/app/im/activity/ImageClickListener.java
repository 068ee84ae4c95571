package me.elrania.app.im.activity;

import android.view.View;

/**
 * A tap on the HyprMX video picture counts as the start of the video.
 */
class ImageClickListener implements View.OnClickListener {

    private final HyprMXBaseActivity activity;

    ImageClickListener(HyprMXBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onPlayingVideo();
    }
}
