package me.elrania.app.im.activity;

/**
 * Shows the HyprMX screen's countdown and starts its one second timer.
 */
class CountdownStarter implements Runnable {

    private final HyprMXBaseActivity activity;

    CountdownStarter(HyprMXBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }
        activity.setCountDownLayoutlVisible(true);
        activity.createCountDownTimer();
    }
}
