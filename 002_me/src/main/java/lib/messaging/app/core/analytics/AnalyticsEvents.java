/*
 * Holds the payment event category string; the private constructor blocks any instance.
 */
package lib.messaging.app.core.analytics;

/**
 * Categories of analytics events.
 */
public final class AnalyticsEvents {

    public static final String CATEGORY_PAYMENT = "category_payment";

    private AnalyticsEvents() {
    }
}
