/*
 * Holds static offer-report methods whose bodies are empty, so calling any of them has no effect,
 * plus a public intent extra key string for a package name.
 */
package me.elrania.app.im.util;

import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

public class DTOfferEventReportUtil {
    private static String TAG = DTOfferEventReportUtil.class.getSimpleName();
    public static final String INTENT_DATA_KEY_APP_PACKAGE_NAME = "packageName";


    public static void reportOpenOffer(String packageName, boolean isSuperOffer) {
    }


    public static void reportUnInstallOffer(String packageName) {
    }


    public static void reportClickOffer(DTSuperOfferWallObject superOfferWallObject, boolean isDTOffer, boolean clickInterface) {
    }

}
