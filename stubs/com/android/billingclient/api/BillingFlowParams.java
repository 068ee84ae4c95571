// Stand-in for the Google Play Billing library's BillingFlowParams: the subscription replacement modes.
package com.android.billingclient.api;

public class BillingFlowParams {

    public static class SubscriptionUpdateParams {

        public @interface ReplacementMode {
            int UNKNOWN_REPLACEMENT_MODE = 0;
            int WITH_TIME_PRORATION = 1;
            int CHARGE_PRORATED_PRICE = 2;
            int WITHOUT_PRORATION = 3;
            int CHARGE_FULL_PRICE = 5;
            int DEFERRED = 6;
        }
    }
}
