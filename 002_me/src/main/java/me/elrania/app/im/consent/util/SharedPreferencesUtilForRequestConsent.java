/*
 * Reads and writes one boolean flag through SPUtils, using the same string as preference name and
 * key.
 */
package me.elrania.app.im.consent.util;

import me.elrania.app.im.util.SPUtils;

/**
 * Keeps the user's answer to the ad consent request (EU users).
 */
public class SharedPreferencesUtilForRequestConsent {

    private static final String SHAREPREFERENCE_NAME_REQUEST_CONSENT = "request_consent";
    private static final String REQUEST_CONSENT = "request_consent";

    /**
     * Returns false until setRequestConsent has stored a value.
     */
    public static boolean isRequestConsent() {
        return SPUtils.getBoolean(SHAREPREFERENCE_NAME_REQUEST_CONSENT, REQUEST_CONSENT, false);
    }

    public static void setRequestConsent(boolean requestConsent) {
        // Overwrites any earlier answer; only the latest value is kept.
        SPUtils.put(SHAREPREFERENCE_NAME_REQUEST_CONSENT, REQUEST_CONSENT, requestConsent);
    }
}
