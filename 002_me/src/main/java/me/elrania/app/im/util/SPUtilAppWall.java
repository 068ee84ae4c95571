/*
 * Stores ad-offer clicks in shared preferences and turns a later app install into a reward.
 * saveOfferClick keeps exactly one pending click as JSON. When an install is seen,
 * dealOfferInstall (package from the install) or dealOfferInstallForScanningStorage (package from
 * the stored click) reads that slot and clears it. It then checks duplicates, timing and quota,
 * records the install, pays the reward and uploads the finished offer through
 * handleCompletedOfferList. Server install history is fetched once to seed the local record and
 * quota. The static synchronized methods share the class lock, so saving a click and handling an
 * install never interleave.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.CommonConfig;
import me.elrania.app.im.ad.DtAdCenter;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NewVideoOfferRemindManger;
import me.elrania.app.im.ad.http.ApiServiceKt;
import me.elrania.app.im.ad.http.data.OfferRecordData;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.videoffer.dialog.VideoOfferManager;
import me.elrania.app.im.appwall.utils.appwallinstall.AppWallInstallManager;
import me.elrania.app.im.config.AppConfigClientHelper;
import me.elrania.app.im.config.model.InstallRewardScanConfig;
import me.elrania.app.im.datatype.DTGameCompleteADCmd;
import me.elrania.app.im.datatype.DTUploadCompletedOffersCmd;
import me.elrania.app.im.entity.InstallOfferllInfo;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.libs.utils.app.APPUtils;
import me.elrania.app.im.receiver.VideoOfferCompleteManager;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.superofferwall.SuperofferwallUtil;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.im.core.edgehttp.DtBaseModel;
import me.syvovik.im.core.edgehttp.DtRequestCallBack;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 管理与appwall相关的SharedPreferences
 */

public class SPUtilAppWall {

    /**
     * Log tag shared by every method here.
     */
    private static final String TAG = "AdInstallRewardController";
    public static final String FILE_NAME = "app_wall";
    /**
     * Backing store for the pending click slot, the download-click counters and the completion
     * queue; it is opened once when the class loads.
     */
    private static final SharedPreferences sp_fb_native = SPUtils.getSharedPreferences("fbfn_native_file_name");
    private static final SharedPreferences sp_hard_complete = SPUtils.getSharedPreferences("hard_complete_file_name");
    private static final SharedPreferences sp_app_wall = SPUtils.getSharedPreferences(FILE_NAME);

    public static final String FBFN_NATIVE_FILE_NAME = "fbfn_native_file_name";

    private static final String SPECIAL_CLICK_LIST = "special_click_list";

    public static final String HARD_COMPLETE_FILE_NAME = "hard_complete_file_name";

    private static final String DOWNLOAD_CLICK_STORAGE_LEFT = "download_click_storage_left";

    private static final String DOWNLOAD_CLICK_TIME = "download_click_time";

    private static final String OFFER_COMPLETE_IMPROVE_LOTTERY_RATE = "offer_complete_improve_lottery_rate_new";
    /**
     * Key of the single pending-click slot: a new click overwrites the previous one, and an empty
     * string means no click is pending.
     */
    private static final String ADMOB_DOWNLOAD_CLICK = "admob_download_click";

    /**
     * Records the latest offer click, replacing any click still pending. The click time is set on
     * the caller's object before it is serialized, so the caller sees the new time too. The method
     * also stores the device's installed-app count and a last-click time under a key per ad type,
     * e.g. "nativeOfferAdLastClickTime_5" for type 5.
     */
    public static synchronized void saveOfferClick(DTSuperOfferWallObject dtSuperOfferWallObj) {
        if (dtSuperOfferWallObj == null) {
            return;
        }
        dtSuperOfferWallObj.setClickedTime(System.currentTimeMillis());
        TZLog.i(TAG, "yxw video offer saveOfferClick currentTimeMillis = " + System.currentTimeMillis());
        sp_fb_native.edit().putString(ADMOB_DOWNLOAD_CLICK, new Gson().toJson(dtSuperOfferWallObj)).apply();
        SharedPreferencesUtilForAd.setDeviceInstallAppNumbers(APPUtils.getDeviceInstallAppNumbes(DTApplication.getInstance()));
        int adType = dtSuperOfferWallObj.getAdProviderType();
        SpForAd.saveNameValuePair("nativeOfferAdLastClickTime_" + adType, ToolsForAd.getNowTimeForAd());
    }

    /**
     * Handles an install of pkgName against the pending click and returns true only when a reward
     * was granted. An empty slot deserializes to null through Gson, so the method returns false
     * without side effects.
     */
    public static synchronized boolean dealOfferInstall(String pkgName) {
        String offerStr = sp_fb_native.getString(ADMOB_DOWNLOAD_CLICK, "");
        Gson gson = new Gson();
        DTSuperOfferWallObject offerWallObject = gson.fromJson(offerStr, DTSuperOfferWallObject.class);
        boolean result = false;
        if (offerWallObject != null) {
            // Reported before any check, so the server gets a record for every attempt, including
            // rejected ones and an empty package name.
            reportInstallOfferInfoToServer(offerWallObject, pkgName);
            TZLog.i(TAG, "开始处理offer安装 dealOfferInstall getClickedTime " + offerWallObject.getClickedTime());
            TZLog.i(TAG, "yxw video offer dealOfferInstall pkgName: " + pkgName);
            TZLog.i(TAG, "yxw video offer dealOfferInstall getName: " + offerWallObject.getName());
            TZLog.i(TAG, "yxw video offer  dealOfferInstall adType " + offerWallObject.getAdProviderType());
            TZLog.i(TAG, "yxw video offer  dealOfferInstall reward " + offerWallObject.getReward());
            // The slot is cleared before validation, so each click gets one chance: a rejected
            // install cannot be retried against the same click.
            sp_fb_native.edit().putString(ADMOB_DOWNLOAD_CLICK, "").apply();

            if (org.apache.commons.lang.StringUtils.isEmpty(pkgName)) {
                TZLog.i(TAG, "yxw video offer  pkgName null return ");
                return false;
            }

            // Duplicate check by package name for this ad type; a package already installed for
            // this provider is never paid twice.
            boolean isInstalled = VideoOfferManager.getInstance().checkOfferInstalledPackageName(offerWallObject.getAdProviderType(), pkgName);
            if (isInstalled) {
                TZLog.i(TAG, "这个offer安装过了，不加钱 安装时间 " + offerWallObject.getClickedTime()
                        + " pkgName 名字 " + pkgName);
                return false;
            }
            // Counted, and the install list saved below, before the quota and timing checks, so
            // installs that are then rejected still count toward the period and show up in the
            // installed list.
            dealVideoOfferInstallPeriod(offerWallObject.getAdProviderType());
            InstallOfferllInfo offer = new InstallOfferllInfo();
            offer.setTitle(offerWallObject.getName());
            offer.setPackageName(pkgName);
            offer.setAdType(offerWallObject.getAdProviderType());
            offer.setInstallTime(ToolsForAd.getNowTimeForAd());
            VideoOfferManager.getInstance().saveInstallOfferList(offer);

            // Quota is read before handleOfferInstall consumes it further down, so a full quota
            // rejects this install.
            boolean flag = AppWallInstallManager.isOfferQuotaFullWithAdType(offerWallObject.getAdProviderType());
            TZLog.i(TAG, "推荐offer的quota dealOfferInstall isOfferQuotaFullWithAdType " + flag);
            // 设置offer app的包名
            SharedPreferencesUtilForAd.setLastInstalledPackageName(pkgName);
            // 设置offer的安装时间
            SharedPreferencesUtilForAd.setVideoOfferInstallLastTime(System.currentTimeMillis());
            // 设置offer加钱的位置
            VideoOfferManager.getInstance().setLastRewardPlacement(offerWallObject.getFromPlacement());

            boolean currentPkg = false;
            if (pkgName != null && pkgName.equalsIgnoreCase(offerWallObject.getPackageName())) {
                currentPkg = true;
            }
            // rewardTime is in minutes from the common config. With 30 and a click at T, the limit
            // is T + 30*60*1000 = T + 1,800,000 ms.
            int rewardTime = AppConfig.getInstance().getAppCommonConfig().rewardTime;
            long rewardLimitTime = offerWallObject.getClickedTime() + rewardTime * 60 * 1000;
            EventConstant.eventForVideoOffer("adNativeCategory", "start_install",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            // Rejected when the quota is full, or when the installed package differs from the
            // clicked offer's package and the window has passed. With the 30-minute limit, a
            // different package at T+20 min is paid and at T+31 min is not; a matching package is
            // paid at any time unless the quota is full.
            if ((!currentPkg && (rewardLimitTime <= System.currentTimeMillis())) || flag) {
                TZLog.i(TAG, "非法offer不加钱");
                sp_fb_native.edit().putString(ADMOB_DOWNLOAD_CLICK, "").apply();
                return result;
            }

            TZLog.i(TAG, "符合要求，offer加钱 dealOfferInstall complete");
            EventConstant.eventForVideoOffer("adNativeCategory", "install",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);

            Activity activity = DTApplication.getInstance().getCurrentActivity();
            // The reward dialog uses whatever activity is current at this moment.
            NewVideoOfferRemindManger.getInstance().showVideoOfferRemindRewardDialog(activity, pkgName);

            EventConstant.eventForVideoOffer("adNativeCategory", "reward",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            TZLog.i(TAG, "yxw video offer  dealOfferInstall complete");
            // When this config flag is 1 and the provider type is 34, the install does not touch
            // the quota; only an event is logged.
            if (AppConfig.getInstance().getAppCommonConfig().admobQuotaNotEnable == 1
                    && offerWallObject.getAdProviderType() == 34) {
                // admob offer 不设置quota
                TZLog.i(TAG, "checkOfferCanShow admobQuotaNotEnable is 1 not set quota");
                EventConstant.eventForVideoOffer("adNativeCategory", "no_quota",
                        EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                        offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            } else {
                AppWallInstallManager.handleOfferInstall(offerWallObject.getAdProviderType());
            }
            // The completion goes either to a notification message or to
            // VideoOfferCompleteManager.complete, never both. A failure while building the
            // notification is only printed, so the reward flow continues.
            if (AppConfig.getInstance().getAppCommonConfig().completeOfferRewardBySecretary == 1) {
                // 发通知给秘书
                try {
                    ToolsForNotification.createSecretaryMsgForCompleteOffer(DTApplication.getInstance(), offerWallObject.getName(), pkgName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                VideoOfferCompleteManager.complete(offerWallObject);
            }

            // Package names are appended with no separator, so the stored value is a plain
            // concatenation of every rewarded package.
            String saveInstalledPackageName = SharedPreferencesUtilForAd.getSaveInstalledPackageName();
            saveInstalledPackageName += pkgName;
            SharedPreferencesUtilForAd.setSaveInstalledPackageName(saveInstalledPackageName);

            DtAdCenter.getInstance().nativeOfferInstallSuccess();
            result = true;
            // The rewarded offer is stamped with its completion time and uploaded as a one-item
            // list.
            ArrayList<DTSuperOfferWallObject> offerList = new ArrayList<>();
            offerWallObject.setCompletedTime(System.currentTimeMillis());
            offerList.add(offerWallObject);
            handleCompletedOfferList(offerList);

        }
        return result;
    }

    /**
     * Same reward flow as dealOfferInstall, but started by a storage scan, so the package name
     * comes from the stored click itself. A missing package becomes "". currentPkg is then false
     * only when the stored offer's package is null, because "" does not equal null.
     */
    public static synchronized boolean dealOfferInstallForScanningStorage() {
        String offerStr = sp_fb_native.getString(ADMOB_DOWNLOAD_CLICK, "");
        Gson gson = new Gson();
        DTSuperOfferWallObject offerWallObject = gson.fromJson(offerStr, DTSuperOfferWallObject.class);
        boolean result = false;
        if (offerWallObject != null) {
            String pkgName = offerWallObject.getPackageName();
            if (org.apache.commons.lang.StringUtils.isEmpty(pkgName)) {
                pkgName = "";
            }
            reportInstallOfferInfoToServer(offerWallObject, pkgName);
            TZLog.i(TAG, "开始处理offer安装 dealOfferInstallForScanningStorage getClickedTime " + offerWallObject.getClickedTime());
            TZLog.i(TAG, "yxw video offer dealOfferInstallForScanningStorage pkgName: " + pkgName);
            TZLog.i(TAG, "yxw video offer dealOfferInstallForScanningStorage getName: " + offerWallObject.getName());
            TZLog.i(TAG, "yxw video offer  dealOfferInstallForScanningStorage adType " + offerWallObject.getAdProviderType());
            TZLog.i(TAG, "yxw video offer  dealOfferInstallForScanningStorage reward " + offerWallObject.getReward());
            // Cleared before validation, as in dealOfferInstall, so each stored click is processed
            // at most once.
            sp_fb_native.edit().putString(ADMOB_DOWNLOAD_CLICK, "").apply();

            // Duplicates are matched by offer name here, not by package, because the scan may have
            // no real package name.
            boolean isInstalled = VideoOfferManager.getInstance().checkOfferInstalled(offerWallObject.getAdProviderType(), offerWallObject.getName());
            if (isInstalled) {
                TZLog.i(TAG, "这个offer安装过了，不加钱 安装时间 " + offerWallObject.getClickedTime()
                        + " pkgName 名字 " + pkgName + " title=" + offerWallObject.getName());
                return false;
            }
            dealVideoOfferInstallPeriod(offerWallObject.getAdProviderType());
            InstallOfferllInfo offer = new InstallOfferllInfo();
            offer.setTitle(offerWallObject.getName());
            offer.setPackageName(pkgName);
            offer.setAdType(offerWallObject.getAdProviderType());
            offer.setInstallTime(ToolsForAd.getNowTimeForAd());
            VideoOfferManager.getInstance().saveInstallOfferList(offer);

            boolean flag = AppWallInstallManager.isOfferQuotaFullWithAdType(offerWallObject.getAdProviderType());
            TZLog.i(TAG, "推荐offer的quota dealOfferInstallForScanningStorage isOfferQuotaFullWithAdType " + flag);
            // 设置offer app的包名
            SharedPreferencesUtilForAd.setLastInstalledPackageName(pkgName);
            // 设置offer的安装时间
            SharedPreferencesUtilForAd.setVideoOfferInstallLastTime(System.currentTimeMillis());
            // 设置offer加钱的位置
            VideoOfferManager.getInstance().setLastRewardPlacement(offerWallObject.getFromPlacement());

            boolean currentPkg = false;
            if (pkgName != null && pkgName.equalsIgnoreCase(offerWallObject.getPackageName())) {
                currentPkg = true;
            }
            // 扫描延迟时间（分钟），未配置时默认20分钟
            InstallRewardScanConfig scanConfig = AppConfigClientHelper.INSTANCE.getInstallRewardScanConfig();
            // Delay in minutes; with no scan config it falls back to 20, giving a limit of click +
            // 1,200,000 ms.
            long rewardTime = scanConfig != null ? scanConfig.getInstallRewardDelayScanTime() : 20L;
            long rewardLimitTime = offerWallObject.getClickedTime() + 60000L * rewardTime;
            EventConstant.eventForVideoOffer("adNativeCategory", "start_install",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            TZLog.i(TAG, "distanceTime=" + rewardLimitTime + " rewardTime=" + rewardTime + " nowTime=" + System.currentTimeMillis()
                    + " offerclickTime = " + offerWallObject.getClickedTime());
            // Opposite timing rule to dealOfferInstall: an unmatched package is rejected while it
            // is still too early. With the 20-minute default and a 30,000 ms margin, payment is
            // allowed from click + 1,170,000 ms; a full quota always rejects.
            if ((!currentPkg && (rewardLimitTime - 30000L > System.currentTimeMillis())) || flag) {
                sp_fb_native.edit().putString(ADMOB_DOWNLOAD_CLICK, "").apply();
                TZLog.i(TAG, "非法offer不加钱");
                return result;
            }

            TZLog.i(TAG, "符合要求，offer加钱 dealOfferInstallForScanningStorage complete");
            EventConstant.eventForVideoOffer("adNativeCategory", "install",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);

            Activity activity = DTApplication.getInstance().getCurrentActivity();
            NewVideoOfferRemindManger.getInstance().showVideoOfferRemindRewardDialog(activity, pkgName);

            EventConstant.eventForVideoOffer("adNativeCategory", "reward",
                    EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                    offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            TZLog.i(TAG, "yxw video offer  dealOfferInstallForScanningStorage complete");
            if (AppConfig.getInstance().getAppCommonConfig().admobQuotaNotEnable == 1
                    && offerWallObject.getAdProviderType() == 34) {
                // admob offer 不设置quota
                TZLog.i(TAG, "checkOfferCanShow admobQuotaNotEnable is 1 not set quota");
                EventConstant.eventForVideoOffer("adNativeCategory", "no_quota",
                        EventConstant.makeLabel(offerWallObject.getAdProviderType(), "" + offerWallObject.getFromPlacement()),
                        offerWallObject.getName(), offerWallObject.getCallToAction(), pkgName);
            } else {
                AppWallInstallManager.handleOfferInstall(offerWallObject.getAdProviderType());
            }
            if (AppConfig.getInstance().getAppCommonConfig().completeOfferRewardBySecretary == 1) {
                // 发通知给秘书
                try {
                    ToolsForNotification.createSecretaryMsgForCompleteOffer(DTApplication.getInstance(), offerWallObject.getName(), pkgName);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                VideoOfferCompleteManager.complete(offerWallObject);
            }

            String saveInstalledPackageName = SharedPreferencesUtilForAd.getSaveInstalledPackageName();
            saveInstalledPackageName += pkgName;
            SharedPreferencesUtilForAd.setSaveInstalledPackageName(saveInstalledPackageName);

            DtAdCenter.getInstance().nativeOfferInstallSuccess();
            result = true;
            ArrayList<DTSuperOfferWallObject> offerList = new ArrayList<>();
            offerWallObject.setCompletedTime(System.currentTimeMillis());
            offerList.add(offerWallObject);
            handleCompletedOfferList(offerList);

        }
        return result;
    }

    /**
     * Keeps a per-ad-type install period. A stored first-install time of 0 means none yet, so the
     * period starts now with a count of 1; otherwise the count goes up by one. Nothing here resets
     * the period.
     */
    private static void dealVideoOfferInstallPeriod(int adType) {
        long videoOfferFirstInstallTime = SharedPreferencesUtilForAd.getVideoOfferFirstInstallTime(adType);
        if (videoOfferFirstInstallTime == 0) {
            SharedPreferencesUtilForAd.setVideoOfferFirstInstallTime(adType, ToolsForAd.getNowTimeForAd());
            SharedPreferencesUtilForAd.setVideoOfferInstallCountPeriod(adType, 1);
        } else {
            SharedPreferencesUtilForAd.setVideoOfferInstallCountPeriod(adType,
                    SharedPreferencesUtilForAd.getVideoOfferInstallCountPeriod(adType) + 1);
        }
    }

    /**
     * Sends one install record to the server and does not wait for the result; only success is
     * logged. Provider type 5001 is reported as 34, and every other type is sent unchanged.
     */
    private static void reportInstallOfferInfoToServer(DTSuperOfferWallObject offer, String packageName) {
        OfferRecordData.OfferRecord record = new OfferRecordData.OfferRecord();
        if (offer.getAdProviderType() == 5001) {
            record.setAdType(34);
        } else {
            record.setAdType(offer.getAdProviderType());
        }
        record.setInstallTime(System.currentTimeMillis());
        record.setPackageName(packageName);
        record.setTitle(ToolsForAd.formatAdTitle(offer.getName()));

        TZLog.d(TAG, "reportInstallOfferInfoToServer record " + record.toString());
        ApiServiceKt.saveOfferRecord(record, new DtRequestCallBack<DtBaseModel<Object>>() {
            @Override
            public void onRequestSuccessful(DtBaseModel<Object> response) {
                TZLog.d(TAG, "reportInstallOfferInfoToServer onRequestSuccessful " + response.toString());
            }
        });
    }

    /**
     * Downloads the install history asynchronously, collapses duplicates, updates the quota from
     * the newest install time and stores the merged list as JSON for local lookups.
     */
    public static void getInstallOfferInfoFromServe() {
        ApiServiceKt.getOfferRecord(new DtRequestCallBack<OfferRecordData>() {
            @Override
            public void onRequestSuccessful(OfferRecordData response) {
                TZLog.d(TAG, "getInstallOfferInfoFromServe onRequestSuccessful " + response.toString());
                List<OfferRecordData.OfferRecord> record = response.getData();
                // An empty history leaves the quota and the stored record untouched.
                if (record.size() == 0) {
                    return;
                }
                // 合并相同adType和包名的记录，保留最近的安装时间并累计安装次数
                for (int i = 0; i < record.size(); i++) {
                    OfferRecordData.OfferRecord tempItem1 = record.get(i);
                    for (int j = i + 1; j < record.size(); j++) {
                        OfferRecordData.OfferRecord tempItem2 = record.get(j);
                        if (tempItem1.getAdType() == tempItem2.getAdType()
                                && tempItem1.getPackageName().equalsIgnoreCase(tempItem2.getPackageName())) {
                            if (tempItem1.getInstallTime() < tempItem2.getInstallTime()) {
                                tempItem1.setInstallTime(tempItem2.getInstallTime());
                            }
                            tempItem1.setInstalledCount(tempItem1.getInstalledCount() + 1);
                            record.remove(j);
                            // Stepping j back after the removal keeps the element that slid into
                            // slot j from being skipped.
                            j--;
                        }
                    }
                }

                // 获取安装的最近时间
                long maxTime = record.get(0).getInstallTime();
                for (int i = 0; i < record.size(); i++) {
                    if (maxTime < record.get(i).getInstallTime()) {
                        maxTime = record.get(i).getInstallTime();
                    }
                }

                // The newest install time across all merged records drives the quota update.
                AppWallInstallManager.updateQuota(maxTime);

                String json = new com.google.gson.Gson().toJson(record);

                SharedPreferencesUtilForAd.saveInstalledOfferRecord(json);
            }
        });
    }

    /**
     * Returns the pending click's time in ms, or 0 when no click is stored.
     */
    public static long getOfferClickTime() {
        String jsonString = sp_fb_native.getString(ADMOB_DOWNLOAD_CLICK, "");
        Gson gson = new Gson();
        DTSuperOfferWallObject detail = gson.fromJson(jsonString, DTSuperOfferWallObject.class);
        if (detail != null) {
            return detail.getClickedTime();
        }
        return 0;
    }

    /**
     * Fetches server history only when it has never been requested and no local record exists. The
     * tag is set as soon as the request is issued, not when it succeeds, so this method sends at
     * most one request while the tag stays true.
     */
    public static void getOfferInstallRecord() {
        if (!SharedPreferencesUtilForAd.getInvokeGetOfferRecordTag()
                && org.apache.commons.lang.StringUtils.isEmpty(SharedPreferencesUtilForAd.getInstalledOfferRecord())) {
            try {
                getInstallOfferInfoFromServe();
                SharedPreferencesUtilForAd.setInvokeGetOfferRecordTag(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds {"offerList":[...]} from the completed offers and uploads it through TpClient. It
     * uses the logged-in connection when available and HTTP otherwise. Any exception is printed
     * and the upload is dropped.
     */
    public static void handleCompletedOfferList(ArrayList<DTSuperOfferWallObject> completedOfferList) {


        TZLog.i(TAG, "handleCompletedOfferList completedOfferList  = " + SuperofferwallUtil.toString(completedOfferList));
        JSONObject jsonRep = new JSONObject();
        try {
            JSONArray mJsonArray = new JSONArray();
            for (DTSuperOfferWallObject item : completedOfferList) {
                CommonConfig commonConfig = AdConfig.getInstance().getCommonConfig();
                // Only offers of type 1 can be flagged for web-view opening, and only when the
                // common config exists and its ratio check passes for that provider type.
                if (item.getOffertype() == 1 && commonConfig != null
                        && commonConfig.isInCanOpenOfferWithWebViewRatio(item.getAdProviderType())) {
                    //这个offer可以用webview的方式打开
                    item.setOpenWithWebView(true);
                }
                mJsonArray.put(item.toCompletedOfferJsonRep());
            }
            jsonRep.put("offerList", mJsonArray);
            DtUtil.getADCountryCode();

            TZLog.i(TAG, "uploadCompletedOfferList jsonRep = " + jsonRep.toString());
            DTUploadCompletedOffersCmd cmd = new DTUploadCompletedOffersCmd();
            cmd.jsonData = jsonRep.toString();
            if (AppConnectionManager.getInstance().isAppLogined()) {
                TpClient.getInstance().uploadCompletedOffers(cmd);
            } else {
                TpClient.getInstance().uploadCompletedOffersByHttp(cmd);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除下载统计的剩余可接受时间
     */
    public static void removeDownloadClickStorageLeftAndClickTime() {
        // Both values reset to 0, the same value the getter returns when nothing was ever stored.
        sp_fb_native.edit().putLong(DOWNLOAD_CLICK_STORAGE_LEFT, 0).apply();
        sp_fb_native.edit().putLong(DOWNLOAD_CLICK_TIME, 0).apply();
    }

    /**
     * 获取下载统计的剩余可接受时间
     */
    public static long getDownloadClickStorageLeft() {
        // Returns 0 when the value was never set or after
        // removeDownloadClickStorageLeftAndClickTime.
        return sp_fb_native.getLong(DOWNLOAD_CLICK_STORAGE_LEFT, 0);
    }

    /**
     * 删除完成率offer，调用完一个删除一个
     */
    public static synchronized DTGameCompleteADCmd removeOneCompleteAdUploading() {
        String json = sp_fb_native.getString(OFFER_COMPLETE_IMPROVE_LOTTERY_RATE, "[]");
        Gson gson = new Gson();
        ArrayList<DTGameCompleteADCmd> arrayCompleteAd = gson.fromJson(json, new TypeToken<ArrayList<DTGameCompleteADCmd>>() {
        }.getType());
        if (arrayCompleteAd == null || arrayCompleteAd.size() <= 0) {
            return null;
        }
        DTGameCompleteADCmd ad = arrayCompleteAd.remove(0);
        String remainingAdsJson = gson.toJson(arrayCompleteAd);
        sp_fb_native.edit().putString(OFFER_COMPLETE_IMPROVE_LOTTERY_RATE, remainingAdsJson).apply();
        return ad;
    }


}
