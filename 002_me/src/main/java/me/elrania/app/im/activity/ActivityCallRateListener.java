package me.elrania.app.im.activity;

import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;

/**
 * Receives the rate of the number checked on the calling rates screen, in the mode (callback or
 * direct) the query was made in, and shows it there.
 */
class ActivityCallRateListener extends DTRateManager.QueryCallRateCallback {

    private final CallingRatesActivity activity;
    private boolean callbackMode;

    ActivityCallRateListener(CallingRatesActivity activity) {
        this.activity = activity;
    }

    public void setCallbackMode(boolean callbackMode) {
        this.callbackMode = callbackMode;
    }

    @Override
    public void onComplete(final PSTNCallRate rate) {
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing() || callbackMode != activity.isCallback) {
                    return;
                }
                activity.dismissWaitingDialog();
                activity.updatePhoneCallRate(rate);
            }
        });
    }
}
