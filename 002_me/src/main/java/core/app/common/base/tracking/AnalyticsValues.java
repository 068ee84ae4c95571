/*
 * String constants for analytics event values; CREDIT_CARD here has the same text as the category
 * constant.
 */
package core.app.common.base.tracking;

/**
 * Values of analytics events.
 */
public final class AnalyticsValues {

    public static final String CREDIT_CARD = "credit_card";
    public static final String SHOW_UNDER_VERIFY_CARDS = "show_under_verify_cards";

    private AnalyticsValues() {
    }
}
