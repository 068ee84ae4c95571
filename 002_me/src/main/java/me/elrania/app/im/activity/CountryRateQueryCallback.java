package me.elrania.app.im.activity;

import java.util.ArrayList;

import me.elrania.app.im.call.CountryRate;
import me.elrania.app.im.call.CountryRateListener;
import me.elrania.app.im.call.SmsRate;
import me.elrania.app.im.log.DTLog;

/**
 * The answer to one country rate query of the calling rates screen. Rates for a country that is
 * no longer the selected one are dropped.
 */
class CountryRateQueryCallback implements CountryRateListener {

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
    public void onCountryRatesLoaded(final ArrayList<CountryRate> rates, final ArrayList<SmsRate> smsRates) {
        DTLog.d(CallingRatesActivity.TAG, "country rates loaded for " + countryCode + "#" + isoCode
                + " fromCallbackQuery=" + fromCallbackQuery);
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    return;
                }
                activity.dismissWaitingDialog();
                if (countryCode.equals(String.valueOf(activity.countryCode))) {
                    activity.onRatesLoaded(rates, smsRates);
                }
            }
        });
    }
}
