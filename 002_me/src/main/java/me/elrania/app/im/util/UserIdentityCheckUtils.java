package me.elrania.app.im.util;

import android.text.TextUtils;

import java.util.Locale;

import me.elrania.app.im.manager.DtAppInfo;

/**
 * Who the user is for pricing: a paying user (type 1, has bought credits) or a free user (type 2),
 * and the user's country.
 */
public class UserIdentityCheckUtils {
    public static final int USER_TYPE_PAID = 1;
    public static final int USER_TYPE_FREE = 2;

    public static int getUserIdentityType() {
        return DtAppInfo.getInstance().isServerPurchasedCredits() ? USER_TYPE_PAID : USER_TYPE_FREE;
    }

    /**
     * The user's country (ISO code, upper case): as the server knows it, else the device's.
     */
    public static String getCountryIso() {
        String iso = DtAppInfo.getInstance().getIsoCountryCodeFromServer();
        if (TextUtils.isEmpty(iso)) {
            iso = DTSystemContext.getISOCode();
        }
        return iso == null ? "" : iso.toUpperCase(Locale.US);
    }

    public static boolean isUsOrUkOrCanadaUser() {
        String iso = getCountryIso();
        return "US".equals(iso) || "GB".equals(iso) || "CA".equals(iso);
    }
}
