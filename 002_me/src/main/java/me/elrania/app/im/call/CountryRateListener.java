package me.elrania.app.im.call;

import java.util.ArrayList;

/**
 * Told the call and SMS rates of a country once a country rate query answers.
 */
public interface CountryRateListener {
    void onCountryRatesLoaded(ArrayList<CountryRate> rates, ArrayList<SmsRate> smsRates);
}
