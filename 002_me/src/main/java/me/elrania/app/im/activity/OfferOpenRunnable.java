package me.elrania.app.im.activity;

import me.elrania.app.im.superofferwall.SuperOfferWallManager;

/**
 * Run on a background thread once the reminder opened an offer's app: records that the reminded
 * offer was opened.
 */
class OfferOpenRunnable implements Runnable {

    private final RemindOpenAppActivity activity;

    OfferOpenRunnable(RemindOpenAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.offer != null) {
            SuperOfferWallManager.getInstance().recordRemind(activity.offer, 3, true);
        }
    }
}
