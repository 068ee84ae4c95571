/*
 * Reminds the user to install appwall offers they recently clicked, reading the list from
 * OfferCacheStore slot 0 and handling the first entry per pass. A dialog is shown only if
 * reminders are enabled in config and the offer names a package that is not installed. Traffic and
 * storage use since the baseline must also suggest no download is running. Each pass removes the
 * first entry and saves the rest, then stops after a dialog or an emptied list, or else recurses
 * to check the next entry. It relies on gson, the traffic and storage baselines and stopSelf from
 * RemindAppInstallService.
 */
package me.elrania.app.im.service;

import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import me.elrania.app.im.tracker.EventTracker;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.OfferCacheStore;
import me.elrania.app.im.util.StorageStats;
import me.elrania.app.im.view.remind.AppwallRemindDialogManager;

public class RemindAWAppInstallService extends RemindAppInstallService {

    private static String TAG = RemindAWAppInstallService.class.getSimpleName();

    @Override
    public void remindInstallCheck() {
        long start = System.currentTimeMillis();
        DTLog.i(TAG, "remind appwall app install check install");
        boolean showDialog = false;
        // An absent or "[]" list ends the service at once, and so does a list that parses to null
        // or to no entries.
        String aw_RecentlyList = OfferCacheStore.getRecentlyJson(0);
        if (TextUtils.isEmpty(aw_RecentlyList) || "[]".equals(aw_RecentlyList)) {
            DTLog.i(TAG, "remind appwall app install have no recently click offer,_RecentlyJson is null");
            stopSelf();
        } else {
            Type type = new TypeToken<ArrayList<DTSuperOfferWallObject>>() {
            }.getType();
            ArrayList<DTSuperOfferWallObject> arrayList = gson.fromJson(aw_RecentlyList, type);

            if (arrayList == null || arrayList.size() <= 0) {
                DTLog.i(TAG, "remind appwall app install have no recently click offer,_Recently list is empty");
                stopSelf();
            } else {
                DTLog.i(TAG, "remind appwall app install _RecentlyList size  = " + arrayList.size());
                DTSuperOfferWallObject item = arrayList.get(0);
                if (item != null) {
                    int remindOpenApp = AppConfig.getInstance().getAppCommonConfig().remind_open_app;
                    DTLog.i(TAG, "remind appwall app install is config remind open = " + remindOpenApp);
                    if (remindOpenApp == 1) {
                        if (!TextUtils.isEmpty(item.getPackageName())) {
                            if (!DtUtil.isPackageInstalled(item.getPackageName(), DTApplication.getInstance())) {
                                long traffic = StorageStats.getReceiveTotalTraffic();
                                long storage = StorageStats.getExternalStorageLeft();
                                DTLog.i(TAG, "remind appwall app install receiveTotalTraffic=" + traffic / 1048576L + "MB externalStorageLeft" + storage / 1024L + "MB");
                                // Traffic is in bytes and storage, going by the divisor used for
                                // its MB figures, in kilobytes; integer division truncates each
                                // difference. Example: 15,728,640 more bytes received gives
                                // useTraffic 15, which is over 10, so the device counts as
                                // downloading and no dialog appears. A rise of 10.9 MB gives 10
                                // and does not count.
                                long useTraffic = (traffic - initialTraffic) / 1048576L;
                                long useStorage = (initialStorage - storage) / 1024L;
                                DTLog.i(TAG, "remind appwall app install useTraffic=" + useTraffic + "MB" + " useStorage=" + useStorage + "MB");
                                // more than 10MB used since start means the app is probably still downloading
                                boolean isDownloading = false;
                                if (useTraffic > 10 || useStorage > 10) {
                                    isDownloading = true;
                                }
                                // Logged on every check of an uninstalled offer, with a label such
                                // as "true|15|0", whether or not the dialog is then shown.
                                EventTracker.getInstance().logEventWithCategory("appwall", "appwall_remind_page_not_show_when_downloading", isDownloading + "|" + useTraffic + "|" + useStorage, 0L);

                                if (!isDownloading) {
                                    // The dialog manager gets the offer itself plus two fixed
                                    // integer extras.
                                    Intent intent = new Intent();
                                    intent.putExtra("remind_which_wall_key", 202);
                                    intent.putExtra("remind_type_key", 102);
                                    intent.putExtra("offer", item);
                                    AppwallRemindDialogManager.getInstance().showDialog(DTApplication.getInstance().getApplicationContext(), intent);
                                    showDialog = true;
                                }
                            } else {
                                DTLog.i(TAG, "remind appwall app install already install");
                            }
                        } else {
                            DTLog.i(TAG, "remind appwall app install pkgName is null ");
                        }
                    } else {
                        DTLog.i(TAG, "remind appwall app install config is closed ");
                    }
                    // The entry is dropped whether or not a dialog appeared, so an offer that was
                    // installed, had no package name or was skipped while downloading is not
                    // checked again.
                    arrayList.remove(0);
                    DTLog.i(TAG, "remind appwall app install ,remove the first,_RecentlyList size  = " + arrayList.size());

                    String newjson = gson.toJson(arrayList);
                    OfferCacheStore.saveRecentlyJson(newjson, 0);
                    // Showing one dialog ends the pass with the remaining entries kept in the
                    // cache. Otherwise the method calls itself, so n skipped entries nest n calls
                    // in one run.
                    if (arrayList.size() > 0) {
                        if (showDialog) {
                            DTLog.i(TAG, "remind appwall app install offer already exist a dialog stop service ,when the dialog close will start again");
                            stopSelf();

                        } else {
                            DTLog.i(TAG, "remind appwall app install offer have no dialog is showing checkinstall again");
                            remindInstallCheck();
                        }
                    } else {
                        DTLog.i(TAG, "remind appwall app install offer recentlylist size=0");
                        stopSelf();
                    }
                } else {
                    // A null first entry stops the service and leaves the cache as it was.
                    DTLog.i(TAG, "remind appwall app install offer item(RecentlyList first item) is null");
                    stopSelf();
                }
            }
        }

        long end = System.currentTimeMillis();
        long useTime = end - start;
        DTLog.i(TAG, "remind appwall app install use time>>" + useTime);
    }
}
