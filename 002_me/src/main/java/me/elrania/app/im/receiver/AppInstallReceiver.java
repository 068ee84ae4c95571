/*
 * Reacts to package add and remove broadcasts. It takes the package name from the intent's data
 * URI. An added package is saved as the last one installed and matched against install offers. A
 * removed package is reported as an uninstalled offer, unless the removal is part of an update.
 */
package me.elrania.app.im.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.util.DTOfferEventReportUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.syvovik.app.im.log.TZLog;

/**
 * Hears apps being installed and removed: an installed app is recorded for the offers that asked for it,
 * a removed one is reported.
 */
public class AppInstallReceiver extends BroadcastReceiver {
    private static final String TAG = "AppInstallReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        // Package broadcasts carry a "package:" URI whose scheme-specific part is the name, so
        // "package:com.example.app" gives "com.example.app".
        String packageName = data == null ? null : data.getSchemeSpecificPart();
        if (packageName == null) {
            return;
        }
        TZLog.i(TAG, intent.getAction() + " " + packageName);
        // ADDED is handled even when it follows an update, so an updated app is recorded as
        // installed again.
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            SharedPreferencesUtilForAd.setLastInstalledPackageName(packageName);
            NativeAdClickRewardManager.updateInstallOfferRecord(packageName);
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction()) && !intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
            DTOfferEventReportUtil.reportUnInstallOffer(packageName);
        }
    }
}
