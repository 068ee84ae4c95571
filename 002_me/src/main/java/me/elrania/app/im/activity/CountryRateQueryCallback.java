/*
 * Handles the rate manager's answer to one country rate query from the calling rates screen.
 * onComplete filters the answer on the calling thread, then posts to the activity's uiHandler
 * before touching any view. The country code captured at query time is compared with the screen's
 * current one, so a late answer for a country the user has left is ignored.
 */
package me.elrania.app.im.activity;

import java.util.ArrayList;

import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.call.PSTNCallRate;
import me.elrania.app.im.call.PSTNCountryCallRate;
import me.elrania.app.im.call.SmsCountryRate;
import me.elrania.app.im.log.DTLog;

/**
 * The answer to one country rate query of the calling rates screen. Rates for a country that is
 * no longer the selected one are dropped; the country answer carries no SMS rate list.
 */
class CountryRateQueryCallback implements DTRateManager.QueryCountryRateCallback {

    private final CallingRatesActivity activity;
    private final String countryCode;
    private final String isoCode;
    private final boolean fromCallbackQuery;

    CountryRateQueryCallback(CallingRatesActivity activity, String countryCode, String isoCode, boolean fromCallbackQuery) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.isoCode = isoCode;
        this.fromCallbackQuery = fromCallbackQuery;
    }

    @Override
    public void onComplete(ArrayList<PSTNCallRate> rates, int errCode, String reason) {
        DTLog.d(CallingRatesActivity.TAG, "country rates for " + countryCode + "#" + isoCode
                + " fromCallbackQuery=" + fromCallbackQuery + " errCode=" + errCode + " " + reason);
        final ArrayList<PSTNCountryCallRate> countryRates = new ArrayList<PSTNCountryCallRate>();
        // A null answer still yields an empty list, and any entry that is not a
        // PSTNCountryCallRate is dropped.
        if (rates != null) {
            for (PSTNCallRate rate : rates) {
                if (rate instanceof PSTNCountryCallRate) {
                    countryRates.add((PSTNCountryCallRate) rate);
                }
            }
        }
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                // The waiting dialog is dismissed before the country check, so a stale answer
                // still ends the wait.
                activity.dismissWaitingDialog();
                // activity.countryCode is turned into a string before the comparison: an answer
                // for "44" is ignored once the screen shows "1".
                if (countryCode.equals(String.valueOf(activity.countryCode))) {
                    activity.onRatesLoaded(countryRates, new ArrayList<SmsCountryRate>());
                }
            }
        });
    }
}
