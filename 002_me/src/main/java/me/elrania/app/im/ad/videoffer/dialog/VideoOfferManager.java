/*
 * Decides whether a recommended offer may follow video ads, and shows it. canShowOffer starts from
 * the daily video count and config flags, then lets the black list, a per-type click cool-down and
 * the install quota veto the result, logging a failure event for most refusals. showOfferDialog
 * takes the pending offer once, checks the country for AdMob offers and opens a VideoOfferDialog
 * carrying the AdMob ad info from the provider built by getAMNativeOfferProvider. A list of
 * installed offers is persisted under "SpForAd"/"installed_offer_record". It is matched by title
 * or package name, and each record expires after a configured number of days. One shared instance
 * comes from a holder class.
 */
package me.elrania.app.im.ad.videoffer.dialog;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.ListIterator;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.video.VideoAdManager;
import me.elrania.app.im.appwall.NativeADOfferProvider;
import me.elrania.app.im.appwall.ad.admob.AMNativeDownloadAdLoader;
import me.elrania.app.im.appwall.utils.appwallinstall.AppWallInstallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.entity.InstallOfferllInfo;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.util.DtUtil;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtil;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.SpForAd;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

import org.apache.commons.lang.StringUtils;

public class VideoOfferManager {
    private static final String TAG = "VideoOfferManager";

    /**
     * Pending offer; getAvailableOffer hands it out once and clears it, so the same offer cannot
     * be shown twice.
     */
    private DTSuperOfferWallObject mAvalibleOffer;

    private DTSuperOfferWallObject mCurrentOffer;

    private boolean isLoadAdSuccess = false;
    private int mLastRewardPlacement;
    private List<Integer> mAdTypeList = new ArrayList<>();
    private int mCurrentAdType = 0;
    private int mCurrentAdIndex;
    private int mUserDeviceSize = -1;
    private NativeADOfferProvider mFlurryNativeOfferProvider;
    private NativeADOfferProvider mAMNativeOfferProvider;
    /**
     * When non-empty, an AdMob offer is shown only if this equals the server-reported country
     * code.
     */
    private String mGetAdCountryCode;

    public static VideoOfferManager getInstance() {
        return VideoOfferManagerHolder.getInstance();
    }

    /**
     * The base result needs today's play count at or above the general limit plus the enable flag.
     * A new registered user is judged by the new-user limit instead, and the enable flag is
     * ignored for them. For example, with limits 10 and 5 and 6 plays, a new user passes while
     * others fail. The later checks can still veto.
     */
    public boolean canShowOffer() {
        if (mAvalibleOffer == null) {
            EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_FAIL28", "no offer");
            return false;
        }
        boolean canShow = false;
        int videoPlayCount = getDailyVideoPlayCount();
        int videoLimCount = AdConfig.getInstance().getMinVideoLimitCount();

        canShow = (videoPlayCount >= videoLimCount) && (mAvalibleOffer != null) && AppConfig.getInstance().getVideoOfferEnable();

        if (SharedPreferencesUtil.isNewRegisterUser()) {
            TZLog.i(TAG, "是新用户");
            videoLimCount = AdConfig.getInstance().getCommonConfig().getMinVideoLimitCountForNewUser();
            if (videoPlayCount >= videoLimCount && (mAvalibleOffer != null)) {
                TZLog.i(TAG, "新用户满足5次视频就可以弹推荐offer");
                canShow = true;
            } else {
                EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_FAIL28", "video play count not enough");
            }
        }

        TZLog.i(TAG, "yxw video canShowOffer video played count = " + videoPlayCount + " ; canShow = " + canShow + "  ; minVideoLimitCount = " + AdConfig.getInstance().getMinVideoLimitCount());


        // Each veto below returns false whatever canShow was, and logs its own reason.
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, "yxw video canShowOffer ad is in black list, do not show video offer");
            EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_FAIL28", "in black list");
            return false;
        }
        if (mAvalibleOffer != null && !checkOfferCanShow(mAvalibleOffer.getAdProviderType())) {
            EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_FAIL28", "click offer recently");
            return false;
        }

        if (mAvalibleOffer != null && checkQuotaFullWithAdType(mAvalibleOffer.getAdProviderType())) {
            TZLog.i(TAG, "yxw video offer checkQuotaFullWithAdType no chance");
            EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_FAIL28", "quota full");

            return false;
        }
        return canShow;
    }

    /**
     * Only AdMob native offers have a quota; any other type is never considered full.
     */
    private boolean checkQuotaFullWithAdType(int adType) {
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            return AppWallInstallManager.isOfferQuotaFullWithAdType(adType);
        }
        return false;
    }

    /**
     * The cool-down is bypassed for AdMob when admobQuotaNotEnable is 1. Otherwise a click on the
     * same day blocks showing for the configured number of minutes. With a 10-minute limit, a
     * click at 09:00 blocks at 09:05 (300000 < 600000) and allows at 09:11. A click before
     * midnight never blocks after it.
     */
    private boolean checkOfferCanShow(int adType) {
        if (AppConfig.getInstance().getAppCommonConfig().admobQuotaNotEnable == 1 && adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            TZLog.i(TAG, "checkOfferCanShow admobQuotaNotEnable is 1 pass");
            return true;
        }
        long lastOfferClickTime = SpForAd.getValue("nativeOfferAdLastClickTime_" + adType, 0L);
        long nowTime = System.currentTimeMillis();
        TZLog.i(TAG, "checkOfferCanShow nowTime: " + nowTime + " lastOfferClickTime " + lastOfferClickTime);
        if (ToolsForTime.isSameDay(lastOfferClickTime, nowTime)) {
            if (nowTime - lastOfferClickTime < AdConfig.getInstance().getCommonConfig().
                    getShowAfterClickLimit(adType) * 60 * 1000) {
                TZLog.i(TAG, "checkOfferCanShow adType: " + adType + " 距离上次点击offer在10分钟以内不显示");
                return false;
            } else {
                TZLog.i(TAG, "checkOfferCanShow adType: " + adType + " 距离上次点击offer超过10分钟显示 " + lastOfferClickTime + " " + lastOfferClickTime);
                return true;
            }
        }
        return true;
    }

    /**
     * A count from an earlier day is reported as 0 without changing the stored count, so the daily
     * limit restarts each day.
     */
    private int getDailyVideoPlayCount() {
        int videoPlayCount = AdConfig.getInstance().getVideoPlayDailyTotalCounts();
        long lastTime = AdConfig.getInstance().getVideoPlayLastTime();
        if (!DtUtil.areSameDay(new Date(System.currentTimeMillis()), new Date(lastTime))) {
            videoPlayCount = 0;
        }

        TZLog.i(TAG, "showLastAd videoPlayDailyTotalCounts = " + videoPlayCount);
        return videoPlayCount;
    }

    private DTSuperOfferWallObject getAvailableOffer() {
        TZLog.i(TAG, "getAvailableOffer  = " + mAvalibleOffer);
        mCurrentOffer = mAvalibleOffer;
        mAvalibleOffer = null;
        return mCurrentOffer;
    }

    /**
     * The title is normalized the same way saveInstallOfferList stores it, so the two match. The
     * first record with the same type and title decides. An expired record is removed and the
     * search goes on; a live one counts as installed, has its count raised and stops the loop. The
     * list is saved only when something changed.
     */
    public boolean checkOfferInstalled(int adType, String title) {
        TZLog.d(TAG, "检查该资源是否安装过 adType = " + adType + "  adTitle = " + title);
        if (StringUtils.isEmpty(title)) {
            return false;
        }
        title = ToolsForAd.formatAdTitle(title);

        boolean hasInstall = false;
        List<InstallOfferllInfo> dataList = (List<InstallOfferllInfo>) SPUtils.getDataList(
                "SpForAd", "installed_offer_record", InstallOfferllInfo.class);
        if (dataList == null || dataList.size() == 0) {
            return false;
        }
        TZLog.d(TAG, "checkOfferInstalled  dataList " + dataList.toString());
        ListIterator offerListIterator = dataList.listIterator();
        boolean isChange = false;
        long now = ToolsForAd.getNowTimeForAd();
        int showAfterInstalledDays = AdConfig.getInstance().getCommonConfig().getShowAfterInstallLimit(adType);
        while (offerListIterator.hasNext()) {
            InstallOfferllInfo data = (InstallOfferllInfo) offerListIterator.next();
            if (data.getAdType() == adType && data.getTitle().equals(title)) {
                long lastTimeInstallOffer = data.getInstallTime();
                // An install time of 0 never expires. 24L keeps the product in long arithmetic; 30
                // days is 2,592,000,000 ms, more than an int holds. With a 7-day limit, a record
                // installed 8 days ago is removed.
                if (lastTimeInstallOffer != 0 && (now - lastTimeInstallOffer) > showAfterInstalledDays * 24L * 60 * 60 * 1000) {
                    offerListIterator.remove();
                    isChange = true;
                    TZLog.d(TAG, "checkOfferInstalled 超过7天清除该推荐offer下载记录 " + data.getTitle() + " lastTimeInstallOffer " + lastTimeInstallOffer);
                } else {
                    hasInstall = true;
                    isChange = true;
                    data.setInstalledCount(data.getInstalledCount() + 1);
                    TZLog.d(TAG, "checkOfferInstalled 已经安装过这个offer了 offer name : " + data.getTitle() + " lastTimeInstallOffer " + lastTimeInstallOffer);
                    // Reaching the configured repeat count stamps the current time as the limit
                    // tag; later hits on the same record stamp it again.
                    if (data.getInstalledCount() >= AppConfig.getInstance().getAppCommonConfig().installedOfferCountToLimitReward) {
                        SharedPreferencesUtilForAd.setInstalledOfferThreeTimesTag(System.currentTimeMillis());
                    }
                    break;
                }
            }
        }
        if (isChange) {
            SPUtils.saveDataList("SpForAd", "installed_offer_record", dataList);
        }
        TZLog.d(TAG, "checkOfferInstalled  hasInstall " + hasInstall + " adType " + adType);
        return hasInstall;
    }

    /**
     * Records match on package name alone, whatever their ad type, but the expiry window uses the
     * days configured for the given adType. Null records are skipped.
     */
    public boolean checkOfferInstalledPackageName(int adType, String adPkgName) {
        TZLog.d(TAG, "检查该资源是否安装过 adType = " + adType + "  pkgName = " + adPkgName);
        if (StringUtils.isEmpty(adPkgName)) {
            return false;
        }

        List<InstallOfferllInfo> dataList = (List<InstallOfferllInfo>) SPUtils.getDataList(
                "SpForAd", "installed_offer_record", InstallOfferllInfo.class);
        TZLog.d(TAG, "checkOfferInstalledPackageName dataList before " + dataList.toString());
        if (dataList.size() == 0) {
            return false;
        }
        ListIterator offerListIterator = dataList.listIterator();
        boolean isChange = false;
        boolean hasInstall = false;
        int showAfterInstalledDays = AdConfig.getInstance().getCommonConfig().getShowAfterInstallLimit(adType);
        long now = ToolsForAd.getNowTimeForAd();
        while (offerListIterator.hasNext()) {
            InstallOfferllInfo data = (InstallOfferllInfo) offerListIterator.next();
            if (data != null && data.getPackageName().equals(adPkgName)) {
                long lastTimeInstallOffer = data.getInstallTime();
                if (lastTimeInstallOffer != 0 && (now - lastTimeInstallOffer) > showAfterInstalledDays * 24L * 60 * 60 * 1000) {
                    offerListIterator.remove();
                    isChange = true;
                    TZLog.d(TAG, "checkOfferInstalled 超过7天清除该推荐offer下载记录 " + data.getPackageName() + " lastTimeInstallOffer " + lastTimeInstallOffer);
                } else {
                    hasInstall = true;
                    isChange = true;
                    data.setInstalledCount(data.getInstalledCount() + 1);
                    TZLog.i(TAG, "checkOfferInstalled 已经安装过这个offer了 offer name : "
                            + data.getPackageName() + " data.getInstalledCount() " + data.getInstalledCount());
                    if (data.getInstalledCount() >= AppConfig.getInstance().getAppCommonConfig().installedOfferCountToLimitReward) {
                        SharedPreferencesUtilForAd.setInstalledOfferThreeTimesTag(System.currentTimeMillis());
                    }
                    break;
                }
            }
        }
        TZLog.d(TAG, "checkOfferInstalledPackageName dataList before " + dataList.toString());
        TZLog.d(TAG, "checkOfferInstalled  hasInstall " + hasInstall + " adType " + adType);
        if (isChange) {
            SPUtils.saveDataList("SpForAd", "installed_offer_record", dataList);
        }
        return hasInstall;
    }

    /**
     * An offer with a null or empty title is not stored. The title is normalized before saving so
     * title lookups match. Each call appends a new record, even for an offer already in the list.
     */
    public void saveInstallOfferList(InstallOfferllInfo data) {
        if (data == null || TextUtils.isEmpty(data.getTitle())) {
            return;
        }
        TZLog.i(TAG, "保存offer安装记录 saveInstallOfferList offer name : " + data.getTitle());
        String adTitle = ToolsForAd.formatAdTitle(data.getTitle());
        data.setTitle(adTitle);
        List<InstallOfferllInfo> dataList = (List<InstallOfferllInfo>) SPUtils.getDataList(
                "SpForAd", "installed_offer_record", InstallOfferllInfo.class);
        if (dataList == null) {
            dataList = new ArrayList<>();
        }
        dataList.add(data);
        TZLog.d(TAG, "saveInstallOfferList dataList  " + dataList.toString());
        SPUtils.saveDataList("SpForAd", "installed_offer_record", dataList);
    }

    /**
     * The AdMob download native ads as offers (type 34), for the offer walls and this manager's
     * offer dialog.
     */
    public NativeADOfferProvider getAMNativeOfferProvider() {
        // Built once. The loader is initialized with the application before the provider that
        // wraps it is created.
        if (mAMNativeOfferProvider == null) {
            AMNativeDownloadAdLoader.getInstance().init(DTApplication.getInstance());
            mAMNativeOfferProvider = new NativeADOfferProvider(AMNativeDownloadAdLoader.getInstance(), 3, AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        }
        return mAMNativeOfferProvider;
    }

    public void setLastRewardPlacement(int placement) {
        this.mLastRewardPlacement = placement;
    }

    /**
     * The offer is taken, and so cleared, before the country check, so an AdMob offer refused here
     * is gone for good. The success event, keyed by placement, is logged before that check.
     */
    public void showOfferDialog(Activity act, String adPlacement) {
        VideoOfferDialog dialog = null;

        DTSuperOfferWallObject offer = getAvailableOffer();
        if (offer == null) {
            return;
        }
        EventConstant.event("VIDEO_OFFER", "VIDEO_OFFER_START_SHOW_SUCCESS" + adPlacement, "");
        if (offer.getAdProviderType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            TZLog.i(TAG, "yxw video canShowOffer mGetAdCountryCode = " + mGetAdCountryCode);
            TZLog.i(TAG, "yxw video canShowOffer getIP2CountryCode = " + DtAppInfo.getInstance().getIsoCountryCodeFromServer());
            // An empty stored country code skips the comparison entirely.
            if (!TextUtils.isEmpty(mGetAdCountryCode) && !mGetAdCountryCode.equals(DtAppInfo.getInstance().getIsoCountryCodeFromServer())) {
                TZLog.i(TAG, "mGetAdCountryCode different return ");
                return;
            }
        }

        dialog = new VideoOfferDialog(act, R.style.mydialog, offer, adPlacement);
        if (offer.getAdProviderType() == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            // Looks up the AdMob ad info by offer id, using the provider that
            // getAMNativeOfferProvider created.
            dialog.setDownloadNativeAdInfo(mAMNativeOfferProvider.getDownloadNativeAdInfo(offer.getOfferId()));
        }
        VideoAdManager.getInstance().setCurrentVideoLock(true);
        dialog.show();
    }


    /**
     * The instance is created when this holder class is initialized, which happens on the first
     * getInstance call.
     */
    public abstract static class VideoOfferManagerHolder {
        private static VideoOfferManager videoOfferManager = new VideoOfferManager();

        public static VideoOfferManager getInstance() {
            return videoOfferManager;
        }
    }
}
