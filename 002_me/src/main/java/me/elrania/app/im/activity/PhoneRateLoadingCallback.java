package me.elrania.app.im.activity;

import me.elrania.app.im.log.DTLog;

/**
 * The number rate query of the calling rates screen took too long; the waiting dialog is
 * already gone and the old display stays.
 */
class PhoneRateLoadingCallback implements DTActivity.OnTimeoutListener {

    PhoneRateLoadingCallback(CallingRatesActivity activity) {
    }

    @Override
    public void onTimeout() {
        DTLog.w(CallingRatesActivity.TAG, "PhoneRate query timed out");
    }
}
