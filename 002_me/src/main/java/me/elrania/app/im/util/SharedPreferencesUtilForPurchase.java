/*
 * The pending-purchase values are kept in the purchase_info store through SPUtils. The amounts and
 * the time are longs that read 0 when unset, and the two string values are stored as "" when given
 * null. Only the plain pending amount has a getter here, and each setter overwrites its own key
 * independently of the others.
 */
package me.elrania.app.im.util;

/**
 * A Google Play purchase left pending, in the "purchase_info" store: its amount, when it was
 * noticed, its developer payload and the message the user confirmed.
 */
public class SharedPreferencesUtilForPurchase {
    private static final String FILE_NAME = "purchase_info";
    private static final String LAST_AMOUNT_FOR_PENDING = "gp_last_purchase_amount_for_pending";
    private static final String LAST_AMOUNT_FOR_PENDING_SECRET = "gp_last_purchase_amount_for_pending_secret";
    private static final String PENDING_SECRET_TIME = "gp_pending_secret_time";
    private static final String PENDING_DEVELOPER_PAYLOAD = "gp_pending_developer_payload";
    private static final String PENDING_SECRET_HAS_CLICK_YES = "gp_pending_secret_has_click_yes";

    public static long getGooglePlayLastPurchaseAmountForPending() {
        return SPUtils.getLong(FILE_NAME, LAST_AMOUNT_FOR_PENDING, 0L);
    }

    public static void setGooglePlayLastPurchaseAmountForPending(long amount) {
        SPUtils.put(FILE_NAME, LAST_AMOUNT_FOR_PENDING, amount);
    }

    public static void setGooglePlayLastPurchaseAmountForPendingSecret(long amount) {
        SPUtils.put(FILE_NAME, LAST_AMOUNT_FOR_PENDING_SECRET, amount);
    }

    public static void setGooglePlayPendingSecretTime(long time) {
        SPUtils.put(FILE_NAME, PENDING_SECRET_TIME, time);
    }

    public static void setGooglePlayPendingDeveloperPayload(String payload) {
        // Null is turned into "" before storing, so a read with a "" default cannot tell a cleared
        // payload apart from one never set.
        SPUtils.put(FILE_NAME, PENDING_DEVELOPER_PAYLOAD, payload == null ? "" : payload);
    }

    public static void setGooglePlayPendingSecretHasClickYes(String msgId) {
        // Stores the confirmed message's id as a string, with null saved as "" like the payload.
        SPUtils.put(FILE_NAME, PENDING_SECRET_HAS_CLICK_YES, msgId == null ? "" : msgId);
    }
}
