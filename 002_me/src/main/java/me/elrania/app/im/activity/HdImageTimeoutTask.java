package me.elrania.app.im.activity;

/**
 * The HD picture did not arrive within the waiting time: the download counts as failed.
 */
class HdImageTimeoutTask implements DTActivity.OnTimeoutListener {

    private final PhotoLookImageActivity activity;

    HdImageTimeoutTask(PhotoLookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTimeout() {
        if (!activity.isFinishing()) {
            activity.onHdDownloadFailed();
        }
    }
}
