package me.elrania.app.im.activity;

import me.elrania.app.im.call.CallRateListener;
import me.elrania.app.im.call.RateInfo;

/**
 * Receives the rate of the number checked on the calling rates screen, in the mode (callback or
 * direct) the query was made in, and shows it there.
 */
class ActivityCallRateListener implements CallRateListener {

    private final CallingRatesActivity activity;
    private boolean callbackMode;

    ActivityCallRateListener(CallingRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setCallbackMode(boolean callbackMode) {
        this.callbackMode = callbackMode;
    }

    public boolean isCallbackMode() {
        return callbackMode;
    }

    @Override
    public void onCallRateLoaded(final RateInfo rate) {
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
