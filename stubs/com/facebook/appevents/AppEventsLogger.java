// Stand-in for the Facebook SDK's app events logger: events stay in the app, nothing is sent.
package com.facebook.appevents;

import android.content.Context;
import android.os.Bundle;

import java.math.BigDecimal;
import java.util.Currency;

/**
 * logEvent and logPurchase do nothing here, while the real SDK queues events and sends them.
 */
public class AppEventsLogger {

    private static String pushRegistrationId;

    private final Context context;

    private AppEventsLogger(Context context) {
        this.context = context;
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger(context);
    }

    public static void setPushNotificationsRegistrationId(String registrationId) {
        pushRegistrationId = registrationId;
    }

    public void logEvent(String eventName, Bundle parameters) {
    }

    public void logEvent(String eventName, double valueToSum, Bundle parameters) {
    }

    public void logPurchase(BigDecimal purchaseAmount, Currency currency, Bundle parameters) {
    }
}
