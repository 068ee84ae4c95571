package me.elrania.app.im.activity;

/**
 * Started off the main thread when the photo screen opens: asks the screen's handler to rebuild
 * the photo grid on the main thread.
 */
class LoadPhotosTask implements Runnable {

    private final MoreSettingsPhotoLoadActivity activity;

    LoadPhotosTask(MoreSettingsPhotoLoadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.handler.sendEmptyMessage(PhotoLoadHandler.MSG_REFRESH);
    }
}
