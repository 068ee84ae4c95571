/*
 * Holds string constants used as analytics event names; each value is the lower-case form of its
 * constant's name, with the same underscores.
 */
package analytics;

/**
 * Names of analytics events.
 */
public final class AnalyticsEventNames {

    public static final String FRIEND_INPUT_NAME_CONTINUE_BEFORE_ACTIVATED = "friend_input_name_continue_before_activated";
    public static final String FRIEND_UPLOAD_SYSTEMCONTACTS_ALLOWED = "friend_upload_systemcontacts_allowed";
    public static final String INTERSTITIAL_CANCEL = "interstitial_cancel";
    public static final String INTERSTITIAL_CANCEL_ALL = "interstitial_cancel_all";
    public static final String INTERSTITIAL_REST_ORDER = "interstitial_rest_order";
    public static final String UPLOAD_INFO_PACKAGES = "upload_info_packages";

    /**
     * Private, so the class is never instantiated and only its static constants are used.
     */
    private AnalyticsEventNames() {
    }
}
