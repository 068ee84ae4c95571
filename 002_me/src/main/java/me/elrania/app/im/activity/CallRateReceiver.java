package me.elrania.app.im.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The stored call rates were updated: the selected country's rates are shown again.
 */
class CallRateReceiver extends BroadcastReceiver {

    private final CallingRatesActivity activity;

    CallRateReceiver(CallingRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!activity.isFinishing()) {
            activity.queryCallRates(activity.countryCodeText.getText().toString().trim(), activity.isoCode);
        }
    }
}
