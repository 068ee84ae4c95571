/*
 * Records when an app-wall offer of each ad provider type was last clicked and installed, and
 * answers whether that type is still inside its quota window. All of this lives in one
 * SharedPreferences file. Timestamp keys are the provider name from AdProviderType plus a suffix,
 * so each type has its own click and install times. A single daily install counter and its date
 * are shared by all types. handleOfferClick and handleOfferInstall write the timestamps that the
 * two quota checks later read, and the window length comes from the ad config when one is set.
 */
package me.elrania.app.im.appwall.utils.appwallinstall;

import android.content.SharedPreferences;

import me.elrania.app.im.ad.AdClickQuotaControl;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdQuotaControl;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.TimeUtil;
import me.syvovik.app.im.log.TZLog;

public class AppWallInstallManager {
    public static final String SP_FILE = "AdInstallOfferConfig_2";
    private static final SharedPreferences sp = SPUtils.getSharedPreferences(SP_FILE);
    private static final String OFFER_LATEST_INSTALL_DATE = "_latest_install_date";
    private static final String INSTALL_COUNT = "appwall_install_count";
    private static final String OFFER_LATEST_CLICK_DATE = "_latest_click_date";
    private static final String LATEST_INSTALL_DATE = "appwall_latest_install_date_2";

    private static AppWallInstallManager INSTANCE = null;

    public static void handleOfferClick(int type) {
        sp.edit().putLong(AdProviderType.getName(type) + OFFER_LATEST_CLICK_DATE, ToolsForAd.getNowTimeForAd()).apply();
    }

    public static void handleOfferInstall(int type) {
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(AdProviderType.getName(type) + OFFER_LATEST_INSTALL_DATE, ToolsForAd.getNowTimeForAd());
        // With no stored install date the default is now, so the first install is treated as
        // today's and the count starts from the stored value (0 if absent).
        long latestInstallDate = sp.getLong(LATEST_INSTALL_DATE, ToolsForAd.getNowTimeForAd());
        int count;
        // The counter resets once the stored date is no longer today: a count of 3 left from
        // yesterday becomes 1 after this install.
        if (TimeUtil.isToday(latestInstallDate)) {
            count = sp.getInt(INSTALL_COUNT, 0);
        } else {
            count = 0;
        }
        count++;
        editor.putInt(INSTALL_COUNT, count);
        editor.putLong(LATEST_INSTALL_DATE, ToolsForAd.getNowTimeForAd());
        editor.apply();
    }


    public static boolean isOfferClickQuotaFullWithAdType(int type) {
        // One day in milliseconds, kept when the config has no click quota control.
        long timeDistance = 86400000L;
        AdClickQuotaControl adClickQuotaControl = AdConfig.getInstance().getCommonConfig().getAdClickQuotaControl();
        if (adClickQuotaControl != null) {
            timeDistance = adClickQuotaControl.getTimeDistanceMilliSecondWithAdType(type);
        }

        String provider = AdProviderType.getName(type);
        long LastInstallTimeStamp = sp.getLong(provider + OFFER_LATEST_CLICK_DATE, 0);
        TZLog.d("OfferClickQuota", "isOfferClickQuotaFullWithAdType type = " + type + " timeDistance = " + timeDistance + " LastInstallTimeStamp  = " + LastInstallTimeStamp);
        // A type never clicked reads 0, so it counts as full only if timeDistance exceeds the
        // current time.
        if (LastInstallTimeStamp + timeDistance >= ToolsForAd.getNowTimeForAd()) {
            return true;
        }
        return false;
    }

    public static boolean isOfferQuotaFullWithAdType(int type) {
        long timeDistance = 86400000L;
        AdQuotaControl adQuotaControl = AdConfig.getInstance().getCommonConfig().getAdQuotaControl();
        if (adQuotaControl != null) {
            timeDistance = adQuotaControl.getTimeDistanceMilliSecondWithAdType(type);
        }

        String provider = AdProviderType.getName(type);
        long LastInstallTimeStamp = sp.getLong(provider + OFFER_LATEST_INSTALL_DATE, 0);
        TZLog.i("AppWallInstallManager", "bill sno isOfferQuotaFullWithAdType type = " + type + " timeDistance = " + timeDistance + " LastInstallTimeStamp  = " + LastInstallTimeStamp + " now time = " + ToolsForAd.getNowTimeForAd());
        // Example: last install at T with the one-day default; at T plus two hours this returns
        // true, at T plus 25 hours false.
        if (LastInstallTimeStamp + timeDistance >= ToolsForAd.getNowTimeForAd()) {
            return true;
        }
        return false;
    }

    public static void updateQuota(long value) {
        SharedPreferences.Editor editor = sp.edit();
        // Only the AdMob native install key is written, so other types keep their quota state;
        // value must share the time base of getNowTimeForAd for the comparison above to hold.
        editor.putLong(AdProviderType.getName(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) + OFFER_LATEST_INSTALL_DATE, value);
        editor.apply();
    }

}
