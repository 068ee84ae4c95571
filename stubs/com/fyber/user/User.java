// Stand-in for the Fyber SDK user settings: keeps the GDPR consent.
package com.fyber.user;

import android.content.Context;

public class User {
    private static boolean gdprConsent;

    public static void setGdprConsent(boolean consent, Context context) {
        gdprConsent = consent;
    }

    public static boolean getGdprConsent() {
        return gdprConsent;
    }
}
