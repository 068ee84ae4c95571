/*
 * String constants for the actions logged around credit card verification.
 */
package app.analytics;

/**
 * Actions of the credit card verification events.
 */
public final class AnalyticsAction {

    public static final String CREDIT_CARD_VERIFY = "credit_card_verify";
    public static final String VERIFY_CLICK = "verify_click";
    public static final String UPLOAD_PHOTO_SUCCESS = "upload_photo_success";
    /**
     * A String.format template with one argument placed in the brackets, e.g. "size" gives
     * upload_photo_failed[size].
     */
    public static final String UPLOAD_PHOTO_FAILED_FORMAT = "upload_photo_failed[%s]";

    private AnalyticsAction() {
    }
}
