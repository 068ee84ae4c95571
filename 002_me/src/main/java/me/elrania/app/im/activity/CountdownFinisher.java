package me.elrania.app.im.activity;

/**
 * Ends the HyprMX screen's countdown once it reached zero: the countdown hides, its timer stops
 * and the video counts as playing.
 */
class CountdownFinisher implements Runnable {

    private final HyprMXBaseActivity activity;

    CountdownFinisher(HyprMXBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.setCountDownLayoutlVisible(false);
        activity.destroyCountDownTimer();
        activity.onPlayingVideo();
    }
}
