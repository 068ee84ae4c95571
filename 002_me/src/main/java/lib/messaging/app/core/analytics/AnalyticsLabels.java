/*
 * Holds the label strings of payment analytics events; the class cannot be instantiated.
 */
package lib.messaging.app.core.analytics;

/**
 * Labels of analytics events.
 */
public final class AnalyticsLabels {

    public static final String CREDIT_CARD_CONTINUE = "credit_card_continue";
    public static final String LOAD_FAILED = "load_failed";
    /**
     * This is a String.format pattern: formatting it with "42" gives "pay_failed_format[42]".
     */
    public static final String PAY_FAILED_FORMAT = "pay_failed_format[%s]";
    public static final String PAY_SUCCESS = "pay_success";
    public static final String RESUBMIT = "resubmit";
    public static final String RETRY = "retry";

    private AnalyticsLabels() {
    }
}
