package me.elrania.app.im.activity;

/**
 * Loads the user's picture once the picture screen is laid out.
 */
class DelayedLoadTask implements Runnable {

    private final PhotoLookImageActivity activity;

    DelayedLoadTask(PhotoLookImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.loadHdImage();
        }
    }
}
