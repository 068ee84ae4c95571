package me.elrania.app.im.activity;

import me.elrania.app.im.log.DTLog;

/**
 * The country rate query of the calling rates screen took too long; the waiting dialog is
 * already gone and the old display stays.
 */
class CountryRateLoadingCallback implements DTActivity.OnTimeoutListener {

    CountryRateLoadingCallback(CallingRatesActivity activity) {
    }

    @Override
    public void onTimeout() {
        DTLog.w(CallingRatesActivity.TAG, "CountryRate query timed out");
    }
}
