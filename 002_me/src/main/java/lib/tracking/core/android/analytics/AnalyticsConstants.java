/*
 * Holds the payment_type key for analytics events; the class cannot be instantiated.
 */
package lib.tracking.core.android.analytics;

/**
 * Keys of analytics events.
 */
public final class AnalyticsConstants {

    public static final String PAYMENT_TYPE = "payment_type";

    private AnalyticsConstants() {
    }
}
