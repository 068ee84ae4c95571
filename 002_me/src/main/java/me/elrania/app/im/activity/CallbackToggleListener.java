package me.elrania.app.im.activity;

import android.widget.CompoundButton;

/**
 * Switching the calling rates screen between callback and direct rates: the country's rates are
 * asked for again in the new mode.
 */
class CallbackToggleListener implements CompoundButton.OnCheckedChangeListener {

    private final CallingRatesActivity activity;

    CallbackToggleListener(CallingRatesActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        activity.isCallback = isChecked;
        activity.queryCallRates(activity.countryCodeText.getText().toString().trim(), activity.isoCode);
    }
}
