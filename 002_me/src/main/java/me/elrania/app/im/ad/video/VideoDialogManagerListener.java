package me.elrania.app.im.ad.video;

/**
 * Answer of the dialog shown after a video: closed, or the user asked for the next video.
 */
public interface VideoDialogManagerListener {
    void onClose();

    void onPlayNextVideo();
}
