package me.elrania.app.im.activity;

import java.util.ArrayList;

import me.elrania.app.im.call.CountryRate;
import me.elrania.app.im.call.CountryRateListener;
import me.elrania.app.im.call.SmsRate;

/**
 * Receives a country's call and SMS rates for the calling rates screen and shows them.
 */
class ActivityCountryRateListener implements CountryRateListener {

    private final CallingRatesActivity activity;

    ActivityCountryRateListener(CallingRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountryRatesLoaded(final ArrayList<CountryRate> rates, final ArrayList<SmsRate> smsRates) {
        activity.uiHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.dismissWaitingDialog();
                    activity.onRatesLoaded(rates, smsRates);
                }
            }
        });
    }
}
