/*
 * Checks clicked super offer wall offers one at a time and may show a reminder dialog for the
 * first one whose app is still not installed. The recently clicked list is read from
 * OfferCacheStore as JSON and its head is examined. When the head is not null, it is removed and
 * the shortened list is written back, so each such call consumes one entry. No dialog is shown
 * when the remind config is off, the package name is empty, the app is already installed, or
 * traffic or storage use since the parent class's baselines exceeds 10. After a dialog, or when
 * the list runs out, the service stops; otherwise it recurses onto the next entry.
 */
package me.elrania.app.im.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;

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

/**
 * 超级wall的弹窗提醒 check install
 *
 */
public class RemindSOWAppInstallService extends RemindAppInstallService {
    private static String TAG = RemindSOWAppInstallService.class.getSimpleName();

    @Override
    public void remindInstallCheck() {
        DTLog.i(TAG, "remind superofferwall app install check install");
        // The argument 1 picks the same store slot that is saved back below, so the read and the
        // write stay paired.
        String recentlyJson = OfferCacheStore.getRecentlyClickOffersJson(1);
        // An empty JSON array is treated like no data, so parsing is skipped and the service
        // stops.
        if (!TextUtils.isEmpty(recentlyJson) && !"[]".equals(recentlyJson)) {
            // gson is inherited from the parent class; the TypeToken keeps the element type so
            // entries come back as DTSuperOfferWallObject.
            ArrayList<DTSuperOfferWallObject> recentlist = gson.fromJson(recentlyJson, new TypeToken<ArrayList<DTSuperOfferWallObject>>() {
            }.getType());
            if (recentlist != null && recentlist.size() > 0) {
                DTLog.i(TAG, "remind superofferwall app install _RecentlyList size  = " + recentlist.size());
                DTSuperOfferWallObject offer = recentlist.get(0); //取第一个，弹完一个，清除一个
                // A null head is neither removed nor saved; the service just stops and the stored
                // list is left as it was.
                if (offer != null) {
                    // Set only when the dialog is requested; further down it decides between
                    // stopping and checking the next entry.
                    boolean dialogIsShowing = false;
                    int isConfigOpen = AppConfig.getInstance().getAppCommonConfig().remind_open_app;
                    DTLog.i(TAG, "remind superofferwall app install is config remind open = " + isConfigOpen);
                    // Only a value of exactly 1 enables reminders; any other value skips the
                    // dialog, but the entry is still consumed below.
                    if (isConfigOpen == 1) {
                        String pkg = offer.getPackageName();
                        if (!TextUtils.isEmpty(pkg)) {
                            Context ctx = DTApplication.getInstance();
                            boolean installed = DtUtil.isPackageInstalled(pkg, ctx);
                            if (!installed) {
                                //判断流量或者存储用量是否过大
                                long receiveTotalTraffic = StorageStats.getReceiveTotalTraffic();
                                long externalStorageLeft = StorageStats.getExternalStorageLeft();
                                // One threshold is shared by both the traffic check and the
                                // storage check.
                                long someTimeTraffic = 10;
                                DTLog.i(TAG, "remind superofferwall app install receiveTotalTraffic=" + receiveTotalTraffic / (1024 * 1024) + "MB" + " externalStorageLeft" + externalStorageLeft / 1024 + "MB");
                                // initialTraffic and initialStorage are inherited baselines;
                                // traffic is divided by 1024*1024 and storage by 1024 before
                                // comparing. Example, if traffic is counted in bytes: a baseline
                                // of 50 MiB and 65 MiB now gives useTraffic 15, which is above 10.
                                long useTraffic = (receiveTotalTraffic - initialTraffic) / (1024 * 1024);
                                long useStorage = (initialStorage - externalStorageLeft) / 1024;
                                DTLog.i(TAG, "remind superofferwall app install useTraffic=" + useTraffic + "MB" + " useStorage=" + useStorage + "MB");
                                // True when either use exceeds 10; the event is sent in both
                                // cases, carrying the flag and both values joined by '|'.
                                boolean isLessNow = useTraffic > someTimeTraffic || useStorage > someTimeTraffic;
                                EventTracker.getInstance().sendEvent("super_offerwall", "remind_page_not_show_when_downloading", isLessNow + "|" + useTraffic + "|" + useStorage, 0l);
                                if (!isLessNow) {
                                    // The keys and the values 201 and 102 are what
                                    // AppwallRemindDialogManager receives. Putting the offer
                                    // object into an Intent extra requires DTSuperOfferWallObject
                                    // to be Parcelable or Serializable.
                                    Intent intent = new Intent();
                                    intent.putExtra("remind_which_wall_key", 201);
                                    intent.putExtra("remind_type_key", 102);
                                    intent.putExtra("offer", offer);
                                    dialogIsShowing = true;
                                    AppwallRemindDialogManager.getInstance().showRemindDialog(DTApplication.getInstance().getApplicationContext(), intent);
                                } else {
                                    DTLog.i(TAG, "remind superofferwall app install use traffic or storage more than 10M do not show remind dialog");
                                }
                            } else {
                                DTLog.i(TAG, "remind superofferwall app install already install");
                            }
                        } else {
                            DTLog.i(TAG, "remind superofferwall app install pkgName is null ");
                        }
                    } else {
                        DTLog.i(TAG, "remind superofferwall app install config is closed ");
                    }

                    //下一条去检测安装情况
                    recentlist.remove(0);
                    DTLog.i(TAG, "remind superofferwall app install ,remove the first,_RecentlyList size  = " + recentlist.size());
                    // Saving before choosing what to do next means the consumed entry is gone even
                    // when the service stops right after.
                    OfferCacheStore.saveRecentlyClickOffersJson(gson.toJson(recentlist), 1);
                    if (recentlist.size() > 0) {
                        if (dialogIsShowing) {
                            //如果是有dialog弹出的，此次不重启在dialog关闭的回调里面启动
                            DTLog.i(TAG, "remind superofferwall app install offer already exist a dialog stop service ,when the dialog close will start again");
                            stopSelf();
                        } else {
                            //如果没有dialog弹出，再重新检测一次
                            DTLog.i(TAG, "remind superofferwall app install offer have no dialog is showing checkinstall again");
                            // This recursion ends because every pass removes and saves one entry,
                            // until the list empties or a dialog is shown.
                            remindInstallCheck();
                        }
                    } else {
                        DTLog.i(TAG, "remind superofferwall app install offer recentlylist size=0");
                        stopSelf();
                    }
                } else {
                    DTLog.i(TAG, "remind superofferwall app install offer item is null");
                    stopSelf();
                }
            } else {
                DTLog.i(TAG, "remind superofferwall app install have no recently click offer,_Recently list is empty");
                stopSelf();
            }
        } else {
            DTLog.i(TAG, "remind superofferwall app install have no recently click offer,_RecentlyJson is null");
            stopSelf();
        }

    }
}
