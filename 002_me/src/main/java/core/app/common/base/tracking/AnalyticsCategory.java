/*
 * String constants naming analytics event categories; the private constructor keeps the class from
 * being instantiated.
 */
package core.app.common.base.tracking;

/**
 * Categories of analytics events.
 */
public final class AnalyticsCategory {

    public static final String CREDIT_CARD = "credit_card";
    public static final String CREDIT_CARD_OPTIMIZE = "credit_card_optimize";
    public static final String PAYMENT_PAGE = "payment_page";

    private AnalyticsCategory() {
    }
}
