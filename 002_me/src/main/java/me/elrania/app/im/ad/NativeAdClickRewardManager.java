/*
 * Decides whether an AdMob or AppLovin native ad should show a click or install reward tip. It
 * records clicks on those ads in shared preferences, pays the click reward once the user has left
 * the app, and keeps per-offer click and install records. canShowClickRewardTip runs a fixed chain
 * of gates and returns NO_REWARD, CLICK_REWARD or INSTALL_REWARD, leaving the reason in the static
 * rewardCause. addClickNativeAdDelay writes the per-provider last click time, daily count and
 * title list that those gates read back. saveClickOfferList, checkOfferCanShowByClickRecord and
 * clearClickAdRecord share the "clicked_offer_record" list, while the install-record helpers and
 * CompleteOfferRemindRulesSpan share "installed_offer_record".
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Toast;

import com.dt.client.android.analytics.DTEvent;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.UUID;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.ad.applovin.AppLovinNativeAdLoader;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.appwall.utils.appwallinstall.AppWallInstallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.entity.ClickOfferInfo;
import me.elrania.app.im.entity.InstallOfferllInfo;
import me.elrania.app.im.manager.AppConfig;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.mvp.libs.utils.app.APPUtils;
import me.elrania.app.im.receiver.VideoOfferCompleteManager;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SPUtilAppWall;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.SpForAd;
import me.elrania.app.im.util.ToolsForConnect;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.utils.LocalDebugConfig;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * One shared instance is reached through getInstance. Most helpers are static, and the static
 * rewardCause is the only state that canShowClickRewardTip writes.
 */
public class NativeAdClickRewardManager {
    private static final String TAG = "AdInstallRewardController";

    /**
     * Result codes of canShowClickRewardTip. The install check runs before the click checks, so
     * INSTALL_REWARD is returned whenever both could apply.
     */
    public static final int NO_REWARD = 0;
    public static final int CLICK_REWARD = 1;

    public static final int INSTALL_REWARD = 2;

    /**
     * Holds the reason text from the latest canShowClickRewardTip call and is overwritten on every
     * call. It stays empty when the debug shortcut, the country check or the install branch
     * decides the result.
     */
    public static String rewardCause = "";


    private static final NativeAdClickRewardManager ourInstance = new NativeAdClickRewardManager();

    public static NativeAdClickRewardManager getInstance() {
        return ourInstance;
    }

    private static  String adTitleToday = "";

    /**
     * Passes an empty title, so the title is always taken from the provider loader through
     * getAdTitle.
     */
    public int canShowClickRewardTip(int adProviderType, int adPosition, boolean isDownLoadAd) {
        return canShowClickRewardTip(adProviderType, adPosition, isDownLoadAd, "");
    }

    /**
     * Gates run in this order: debug shortcut, provider scope, blacklist, country, install-state
     * window, per-provider click cooldown, per-offer click period, daily counter reset, same-offer
     * install tag, install reward, daily click count, click quota, ratio. The first failing gate
     * returns NO_REWARD, and only the last gate can return CLICK_REWARD.
     */
    public int canShowClickRewardTip(int adProviderType, int adPosition, boolean isDownLoadAd, String admobNativeAdTitle) {

        TZLog.d(TAG, "开始检查是否满足点击或则安装的条件 begin " + " adType:" + adProviderType + " in adPlacement : " + adPosition + " isDownLoadAd : " + isDownLoadAd);

        // Cleared first so that a reason left from an earlier call is not reported for this one.
        rewardCause = "";

        // In local debug builds every download ad gets the install reward before any other check,
        // including the provider check.
        if (LocalDebugConfig.isLocalDebug && isDownLoadAd) // 本地测试，只测安装，所有adType的安装都放行
        {
            return INSTALL_REWARD;
        }

        // Only the two native providers are in scope. Every later step, including getAdTitle,
        // therefore sees AdMob or AppLovin only.
        if (adProviderType != AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE
                && adProviderType != AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE)
        {
            rewardCause = "case 1:Not in scope";

            return NO_REWARD;
        }

        if (ToolsForAd.isNativeAdInBlackList())
        {
            TZLog.d(TAG, "在黑名单不显示");

            rewardCause = "case 2:Not shown on the blacklist";

            return NO_REWARD;
        }

        // A country mismatch returns NO_REWARD without setting a rewardCause.
        if (!checkCountryCode())
        {
            TZLog.d(TAG, "checkCountryCode false no reward");

            return NO_REWARD;
        }

        String title;
        // For AdMob a non-empty title from the caller wins. Otherwise the last title shown by that
        // provider's loader is used, and it may be empty.
        if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE && !org.apache.commons.lang.StringUtils.isEmpty(admobNativeAdTitle))
        {
            title = admobNativeAdTitle;

            TZLog.d(TAG, " admobTitle = " + title);
        } else
        {
            title = getAdTitle(adProviderType);
        }

        // While an app-wall offer click is younger than rewardTime minutes, no reward is offered.
        // For example, with rewardTime 30 the window is 30*60*1000 = 1,800,000 ms, so a click 10
        // minutes ago (600,000 ms) blocks the reward. A stored time of 0 skips this gate.
        if (SPUtilAppWall.getOfferClickTime() != 0 && System.currentTimeMillis() - SPUtilAppWall.getOfferClickTime() < AppConfig.getInstance().getAppCommonConfig().rewardTime * 60 * 1000) {
            TZLog.d(TAG, " now is in install state return ");

            rewardCause = "case 3:now is in install state return";

            return NO_REWARD;
        }

        // Returns 0 when this provider was never clicked, which makes now minus lastAdClickTime
        // huge, so the cooldown below passes.
        long lastAdClickTime = getLastClickTimeByAdType(adProviderType);

        long now = System.currentTimeMillis();

        TZLog.d(TAG, "该广告商上次点击的时间 adType: " + adProviderType + "lastAdClickTime : " + lastAdClickTime + " 多少分钟后可以显示激励 " + AdConfig.getInstance().getCommonConfig().getShowAfterClickLimit(adProviderType));

        // Cooldown in minutes per provider. With a limit of 10 the window is 600,000 ms, so a
        // click 5 minutes ago (300,000 ms) gives NO_REWARD.
        if (now - lastAdClickTime < AdConfig.getInstance().getCommonConfig().getShowAfterClickLimit(adProviderType) * 60 * 1000) {
            TZLog.d(TAG, "canShowClickRewardTip adType: " + adProviderType + " in adPlacement : " + adPosition + " 距离上次点击10分钟以内不显示激励");

            rewardCause = "case 4:No incentives are displayed within 10 minutes of the last click";

            return NO_REWARD;
        }

        // Returns false when the same formatted title was clicked within clickAdCanShowPeriod
        // days. Any provider's record with that title counts.
        if (!checkOfferClickedInPeriod(title))
        {
            rewardCause = "case 5:Check to see if this offer has been clicked recently";

            return NO_REWARD;
        }

        // The daily counter is zeroed here, before the install and count checks, so that the count
        // read below starts from 0 on a new day. This write happens only when every gate above has
        // passed.
        if (!ToolsForTime.isSameDay(lastAdClickTime, now)) // 如果是新的一天了，则重置次数
        {
            SpForAd.saveNameValuePair("nativeAdLastClickCount_" + adProviderType, 0);
        }

        // True while the installed-same-offer timestamp is inside its configured day window, which
        // blocks both install and click rewards.
        if (checkInstallSameOfferTag())
        {
            TZLog.d(TAG, "checkInstallSameOfferTag false ");
            rewardCause = "case 7:checkInstallSameOfferTag false";

            return NO_REWARD;
        }

        // A download ad that the install controller rejects is not dropped here. It falls through
        // and can still get CLICK_REWARD.
        if (isDownLoadAd && AdInstallRewardController.Companion.getInstance().canShowInstallRewardTip(adProviderType, adPosition, title)) {
            // 安装激励在点击激励之上，所以先检查安装激励是否可见，如果安装激励不可见，再执行点击激励是否可见。

            return INSTALL_REWARD;
        }


        // Counter written by addClickNativeAdDelay for the same provider key. Each click on the
        // same day adds 1.
        int clickCount = SpForAd.getValue("nativeAdLastClickCount_" + adProviderType, 0);
        if (clickCount >= AdConfig.getInstance().getCommonConfig().getClickCountLimit(adProviderType)) {
            TZLog.d(TAG, "每日个人的点击超过该次数后，不在显示激励 adType:" + adProviderType + " in adPlacement : " + adPosition + " click count " + clickCount + " 当天该广告商点击次数超过配置，不显示激励");

            rewardCause = "case 10:More than that number of individual clicks per day";

            return NO_REWARD;
        }

        if(AppWallInstallManager.isOfferClickQuotaFullWithAdType(adProviderType))  {
            TZLog.d(TAG, "点击quota不满足 canShowClickRewardTip isOfferClickQuotaFullWithAdType return false adType = " + adProviderType);

            rewardCause = "case 11:Clicking on quota is not satisfying";

            return NO_REWARD;
        }

        // The ratio control makes the final choice. Without that configuration the result is
        // always NO_REWARD.
        NativeAdRatioControl ratioControl = AdConfig.getInstance().getCommonConfig().getNativeAdRatioControl();
        if(ratioControl != null) {
            boolean isInRatio = ratioControl.isInRatio(adProviderType, adPosition);
            TZLog.d(TAG, "显示点击激励 "  + isInRatio + " adType = " + adProviderType + " adPosition " + adPosition);

            rewardCause = "case 12:isInRatio: " + isInRatio;

            return isInRatio ? CLICK_REWARD : NO_REWARD;
        } else {
            TZLog.d(TAG, "不显示激励");

            rewardCause = "case 13:ending";

            return NO_REWARD;
        }
    }

    /**
     * Returns true when no registration country is stored (0). Otherwise the stored code must
     * equal the server-reported code. If the server code is 0, currentCountryCode stays 0 and
     * cannot match a non-zero registration code, so for example registration 1 and server 0 give
     * false.
     */
    public boolean checkCountryCode() {
        int registercountryCode = SharedPreferencesUtilForAd.getRegisterCountryCode();
        if (registercountryCode == 0) {
            TZLog.d(TAG, "registerCountryCode == 0 return true");
            return true;
        }

        int currentCountryCode = 0;
        if(DtAppInfo.getInstance().getCountryCodeFromServer() != 0) {
            currentCountryCode= DtAppInfo.getInstance().getCountryCodeFromServer();
        }
        return registercountryCode == currentCountryCode;
    }

    /**
     * The stored value is a timestamp; 0 means no tag. Inside installedOfferToLimitRewardPeriod
     * days it returns true. For example, 3 days is 3 * 86,400,000 = 259,200,000 ms, computed in
     * long through the L suffix. Once expired the tag is reset to 0, so later calls take the first
     * branch.
     */
    public boolean checkInstallSameOfferTag()
    {
        long saveInstalledSameOfferDate = SharedPreferencesUtilForAd.getInstalledOfferThreeTimesTag();

        if (saveInstalledSameOfferDate == 0)
        {
            return false;
        } else
        {
            if (System.currentTimeMillis() - saveInstalledSameOfferDate <
                    AppConfig.getInstance().getAppCommonConfig().installedOfferToLimitRewardPeriod * (24 * 60 * 60 * 1000L))
            {
                return true;
            } else {
                SharedPreferencesUtilForAd.setInstalledOfferThreeTimesTag(0);

                return false;
            }
        }
    }

    /**
     * True means the reward may be shown. An empty title or an empty or null record list gives
     * true. Records are matched by formatted title only, not by ad type, and the first match
     * decides.
     */
    public boolean checkOfferClickedInPeriod(String title) {
        TZLog.d(TAG, "检查这个offer最近是否被点击过  " + title);

        if(org.apache.commons.lang.StringUtils.isEmpty(title)) {
            return true ;
        }

        List<ClickOfferInfo> dataList = SPUtils.getDataList("SpForAd", "clicked_offer_record", ClickOfferInfo.class);

        if(dataList == null || dataList.size() == 0) {
            return true ;
        }

        int clickControlPeriod =  AdConfig.getInstance().getCommonConfig().clickAdCanShowPeriod;
        long nowTime = ToolsForAd.getNowTimeForAd();

        // Stored titles were formatted the same way by saveClickOfferList, so the raw title would
        // not compare equal.
        title = ToolsForAd.formatAdTitle(title);

        ListIterator<ClickOfferInfo> iterator = dataList.listIterator();
        while (iterator.hasNext()) {
            ClickOfferInfo offerInfo = iterator.next();

            String offerTitle = offerInfo.getTitle();
            if (offerTitle.equals(title)) {

                long lastTimeClickOffer = offerInfo.getClickTime();

                TZLog.d(TAG, "这个offer最近被点击过 点击记录 " + offerInfo.getTitle() + " lastTimeClickOffer = " + lastTimeClickOffer + " nowTime = " + nowTime + " getClickCount = " + offerInfo.getClickCount());

                // With clickAdCanShowPeriod 7, a click 8 days ago is older than 604,800,000 ms and
                // gives true, while a click 3 days ago gives false. A record with click time 0
                // also gives false.
                if (lastTimeClickOffer != 0 && (nowTime - lastTimeClickOffer) > clickControlPeriod * 24L * 60 * 60 * 1000) {
                    TZLog.d(TAG, "这个offer上次点击的时间超过了配置的时间，可以显示  " + offerInfo.getTitle());

                    return true;
                }
                else {
                    TZLog.d(TAG, "这个offer上次点击的时间未超过了配置的时间，不可以显示激励  " + offerInfo.getTitle());

                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Waits nativeAdClickRewardTime seconds on the main thread, then pays only if the app is in
     * the background or the current activity is no longer on top. If the user is still on that
     * activity, nothing is paid and nothing is rescheduled.
     */
    public void reward(final int adType, final int adPlacement) {

        TZLog.d(TAG, "点击激励开始加钱 start reward adType" + adType);

        int delayTime = AppConfig.getInstance().getAppCommonConfig().nativeAdClickRewardTime;

        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                TZLog.d(TAG, "点击激励开始加钱 是否在后台reward isAppInBackground " + DTApplication.getInstance().isAppInBackground());

                DTActivity activity =  DTApplication.getInstance().getCurrentActivity();

                TZLog.d(TAG, "点击激励开始加钱 是否在后台reward isAppInBackground " + DTApplication.getInstance().isAppInBackground() + "isForeground(activity) " + isActivityForeground(activity));

                // only reward when the app or the current activity has left the foreground
                if(DTApplication.getInstance().isAppInBackground() || !isActivityForeground(activity)) {
                    // Routed through the static dispatcher to reach the private handler on this
                    // shared instance.
                    dispatchRewardNativeAd(NativeAdClickRewardManager.this, adType, adPlacement);
                }

            }
        }, delayTime * 1000);
    }

    /**
     * A null activity gives false, which reward() treats as not in the foreground, so the payout
     * goes ahead.
     */
    public static boolean isActivityForeground(Activity activity) {
        return isForeground(activity);
    }


    private static boolean isForeground(Activity context) {
        if (context == null) return false;
        return isForeground(context, context.getClass().getName());
    }

    /**
     * Compares the class name with the top activity of the first running task only. Newer Android
     * releases limit getRunningTasks to the caller's own tasks. A missing service, an empty list
     * or any exception gives false.
     */
    private static boolean isForeground(Context context, String className) {
        if (context == null || TextUtils.isEmpty(className))
            return false;

        try {
            ActivityManager am = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) {
                return false;
            }

            List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(1);
            if (list != null && list.size() > 0)
            {
                ActivityManager.RunningTaskInfo ti = list.get(0);
                if (ti != null)
                {
                    ComponentName cn = ti.topActivity;
                    if (cn != null && className.equals(cn.getClassName())) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            TZLog.e(TAG, "isForeground error: " + e.getMessage());
        }
        return false;
    }

    /**
     * Static entry point that forwards to the private handler of the given controller.
     */
    public static void dispatchRewardNativeAd(NativeAdClickRewardManager controller, int adType, int adPosition) {
        controller.handleRewardNativeAd(adType, adPosition);
    }

    /**
     * Order matters: the analytics event comes first, then the app-wall click quota is updated,
     * then a reward command of type REWARD_CLICK_NATIVE is sent. The amount is clickNativeAdReward
     * cast to float.
     */
    private void handleRewardNativeAd(int adProviderType, int adPosition) {

        onReward(adProviderType, adPosition);

        AppWallInstallManager.handleOfferClick (adProviderType);

        TZLog.d(TAG, "点击激励真正加钱 handleRewardNativeAd adType " + adProviderType);

        DTAdRewardCmd adRewardCmd = new DTAdRewardCmd();

        adRewardCmd.adType = AdProviderType.AD_PROVIDER_TYPE_REWARD_CLICK_NATIVE;

        adRewardCmd.amount = (float) AdConfig.getInstance().getCommonConfig().clickNativeAdReward;

        // The order id is a UUID whose high 64 bits are the user id as a long and whose low 64
        // bits are the current time in milliseconds. It is therefore distinct per user per
        // millisecond.
        adRewardCmd.orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();

        TpClient.getInstance().rewardAd(adRewardCmd);
    }

    /**
     * Per-provider key "nativeAdLastClickTime_" plus the type. The value is 0 when nothing was
     * stored.
     */
    public static long getLastClickTimeByAdType(int adProviderType) {
        return SpForAd.getValue("nativeAdLastClickTime_" + adProviderType, 0l);
    }

    /**
     * Writes the click record 2000 ms later on the main thread, not immediately.
     */
    public static void addClickNativeAd(final int adProviderType, final String title){

        long delayTime = 2000;
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                addClickNativeAdDelay(adProviderType, title) ;
            }
        }, delayTime);
    }

    /**
     * 每当点击广告时调用此方法，保存点击时间
     */
    public static void addClickNativeAdDelay(int adProviderType, String title){

        // Formatting makes the title comparable with the titles stored in the per-offer records.
        title = ToolsForAd.formatAdTitle(title);

        long lastAdclickTime = SpForAd.getValue("nativeAdLastClickTime_" + adProviderType, 0l);
        int lastAdClickCount = SpForAd.getValue("nativeAdLastClickCount_" + adProviderType, 0);

        int clickCount = 1;
        long now = System.currentTimeMillis();

        // The new time is saved only after the previous time was read into lastAdclickTime, so the
        // same-day test below still compares against the earlier click.
        SpForAd.saveNameValuePair("nativeAdLastClickTime_" + adProviderType,  now);


        String titleMd5List = "";

        // On the same day as the previous click the count increments and the title list is
        // extended. For example, 2 earlier clicks today give a count of 3. On a new day, or when
        // there was no earlier click, the count restarts at 1 and the list is cleared.
        if(lastAdclickTime != 0 && ToolsForTime.isSameDay(now, lastAdclickTime)) {
            clickCount = lastAdClickCount + 1;

            titleMd5List = SpForAd.getValue("nativeAdTitleMd5List_" + adProviderType, "");
        }
        else {
            SpForAd.saveNameValuePair("nativeAdTitleMd5List_" + adProviderType,  "");
        }

        if (!TextUtils.isEmpty(title)) {
            // Titles are joined with a leading comma and are never deduplicated. For example, an
            // empty list plus "abc" gives ",abc", and a second "abc" gives ",abc,abc".
            titleMd5List = titleMd5List + ","  + title;
            SpForAd.saveNameValuePair("nativeAdTitleMd5List_" + adProviderType,  titleMd5List);
        }

        // The count is saved even when the title is empty, so untitled clicks still use up the
        // daily click limit.
        SpForAd.saveNameValuePair("nativeAdLastClickCount_" + adProviderType, clickCount);

        TZLog.d(TAG, "保存native广告点击记录 addClickNativeAd " + adProviderType + " title: " + title + " count:" + clickCount + " list:" + titleMd5List + " clickTime" + now);
    }

    /**
     * Returns true when the offer should be hidden, which is the inverse of canShow. When the
     * local ratio is at most 100 but above the configured control ratio, the check is skipped and
     * false is returned. For example, local 80 with control 50 gives false, while local 30 goes on
     * to the record check.
     */
    public static boolean checkOfferCanShowByClickRecord(int adProviderType, String title) {
        int localRatio = NativeAdLocalRatioHelper.getLocalRadio(adProviderType);
        if (localRatio <= 100 && localRatio > AdConfig.getInstance().getCommonConfig().getNativeAdClickControlRatio()) {
            TZLog.d(TAG, "checkOfferCanShowByClickRecord 灰度不满足不检查资源是否显示控制 ");
            return false;
        }

        if (org.apache.commons.lang.StringUtils.isEmpty(title)) {
            return false;
        }

        title = ToolsForAd.formatAdTitle(title);

        List<ClickOfferInfo> dataList = SPUtils.getDataList("SpForAd", "clicked_offer_record", ClickOfferInfo.class);

        if (dataList == null || dataList.size() == 0) {
            return false;
        }

        ListIterator<ClickOfferInfo> iterator = dataList.listIterator();

        long nowTime = ToolsForAd.getNowTimeForAd();

        boolean dataChanged = false;
        boolean canShow = true;
        while (iterator.hasNext()) {
            ClickOfferInfo offerInfo = iterator.next();

            // A record counts only when both the ad type and the formatted title match, unlike
            // checkOfferClickedInPeriod, which ignores the type.
            if (offerInfo.getAdType() != adProviderType || !offerInfo.getTitle().equals(title)) {
                continue;
            }

            long firstClickTime = offerInfo.getFirstClickTime();

            TZLog.d(TAG, "checkOfferCanShowByClickRecord offer 点击记录 " + offerInfo.getTitle() + " 首次点击时间 = " + firstClickTime + " nowTime = " + nowTime + " getClickCount = " + offerInfo.getClickCount() + " nativeAdClickControlPeriod " + AdConfig.getInstance().getCommonConfig().nativeAdClickControlPeriod);

            // Expiry counts from the first click, not the last. A record older than
            // nativeAdClickControlPeriod days is removed, and the loop continues with canShow
            // true.
            if (firstClickTime != 0 && (nowTime - firstClickTime) > AdConfig.getInstance().getCommonConfig().nativeAdClickControlPeriod * 24L * 60 * 60 * 1000) {
                TZLog.d(TAG, "checkOfferCanShowByClickRecord 该资源的点击周期时间已过，重置点击记录，可以显示 " + offerInfo.getTitle());

                iterator.remove();
                dataChanged = true;
                canShow = true;
                continue;
            }

            long lastTimeClickOffer = offerInfo.getClickTime();
            int clickTimeLimit = AdConfig.getInstance().getCommonConfig().getNativeAdClickTimeLimitMap(adProviderType);

            TZLog.d(TAG, "checkOfferCanShowByClickRecord offer 点击记录 " + offerInfo.getTitle() + " lastTimeClickOffer = " + lastTimeClickOffer + " nowTime = " + nowTime + " getClickCount = " + offerInfo.getClickCount());

            // The limit is in hours. For example, a limit of 2 gives 7,200,000 ms, so a click one
            // hour ago hides the offer. The loop continues instead of breaking, so a later
            // matching record could overwrite canShow.
            if (lastTimeClickOffer != 0 && (nowTime - lastTimeClickOffer) < clickTimeLimit * 60 * 60 * 1000) {
                TZLog.d(TAG, "checkOfferCanShowByClickRecord 最后一次点击不超过规定的点击间隔时间不显示该资源 " + offerInfo.getTitle());

                canShow = false;
                continue;
            }

            // A record that passes the interval check decides here on its click count, and the
            // loop ends.
            if (offerInfo.getClickCount() >= AdConfig.getInstance().getCommonConfig().getNativeAdClickCountLimitMap(adProviderType)) {
                TZLog.d(TAG, "checkOfferCanShowByClickRecord 已点击次数超过配置的次数不显示该资源 " + offerInfo.getTitle());

                canShow = false;
            } else {
                TZLog.d(TAG, "checkOfferCanShowByClickRecord 满足点击记录可以显示该资源 " + offerInfo.getTitle());

                canShow = true;
            }
            break;
        }

        TZLog.d(TAG, "checkOfferCanShowByClickRecord dataList filter " + Arrays.toString(dataList.toArray()));

        // The list is written back only when expired records were removed, so a plain lookup does
        // not rewrite storage.
        if (dataChanged) {
            SPUtils.saveDataList("SpForAd", "clicked_offer_record", dataList);
        }

        return !canShow;
    }

    /**
     * Finds the record by formatted title and ad type. An existing record gets one more click and
     * a new last click time. Otherwise a record is added with first and last click both set to now
     * and count 1. saveClickOfferList keeps at most one record per type and title, and the whole
     * list is always saved.
     */
    public static void saveClickOfferList(int adProviderType, String title) {
        if (title == null || TextUtils.isEmpty(title)) return;

        title = ToolsForAd.formatAdTitle(title);
        TZLog.d(TAG, "checkOfferCanShowByClickRecord 保存点击记录 : " + title);

        List<ClickOfferInfo> dataList = SPUtils.getDataList("SpForAd", "clicked_offer_record", ClickOfferInfo.class);

        TZLog.d(TAG, "saveClickOfferList dataList before " + dataList.toString());

        boolean found = false;
        if (dataList.size() != 0) {
            Iterator<ClickOfferInfo> iterator = dataList.iterator();
            while (iterator.hasNext()) {
                ClickOfferInfo offerInfo = iterator.next();
                if (offerInfo.getTitle().equals(title) && offerInfo.getAdType() == adProviderType) {
                    TZLog.d(TAG, "checkOfferCanShowByClickRecord 已有点击记录进行更新 : " + title);

                    int clickCount = offerInfo.getClickCount();
                    offerInfo.setClickCount(clickCount + 1);
                    offerInfo.setClickTime(System.currentTimeMillis());

                    found = true;
                    break;
                }
            }
        }

        if (!found) {
            ClickOfferInfo clickOfferInfo = new ClickOfferInfo();
            clickOfferInfo.setTitle(title);
            clickOfferInfo.setFirstClickTime(System.currentTimeMillis());
            clickOfferInfo.setClickTime(System.currentTimeMillis());
            clickOfferInfo.setClickCount(1);
            clickOfferInfo.setAdType(adProviderType);
            dataList.add(clickOfferInfo);
        }

        TZLog.d(TAG, "saveClickOfferList dataList after " + dataList.toString());

        SPUtils.saveDataList("SpForAd", "clicked_offer_record", dataList);

    }

    /**
     * Prunes every record, of any ad type, whose first click is older than
     * nativeAdClickControlPeriod days. This is the same rule checkOfferCanShowByClickRecord
     * applies to a single offer. Records with first click time 0 are kept.
     */
    public static void clearClickAdRecord () {
        List<ClickOfferInfo> dataList = SPUtils.getDataList("SpForAd", "clicked_offer_record", ClickOfferInfo.class);
        TZLog.d(TAG, "clearClickAdRecord dataList before " + dataList.toString());

        if(dataList.size() == 0) return ;

        ListIterator<ClickOfferInfo> iterator = dataList.listIterator();

        long now = ToolsForAd.getNowTimeForAd();

        boolean dataChanged = false;
        while ((iterator.hasNext())) {
            ClickOfferInfo info = iterator.next();

            if (info.getFirstClickTime() != 0 && (now - info.getFirstClickTime()) > AdConfig.getInstance().getCommonConfig().nativeAdClickControlPeriod * 24L * 60 * 60 * 1000)
            {
                TZLog.d(TAG, "clearClickAdRecord clear ad  " + info.getFirstClickTime() + " title " + info.getTitle());

                iterator.remove();
                dataChanged = true;
            }
        }

        TZLog.d(TAG, "clearClickAdRecord dataList after " + dataList.toString());

        if (dataChanged) {
            SPUtils.saveDataList("SpForAd", "clicked_offer_record", dataList);
        }

    }

    /**
     * Returns the last title shown by the matching provider loader, or an empty string for any
     * other provider.
     */
    public static String getAdTitle (int adProviderType) {
        String adTitle = "";

        if(adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            adTitle = AdMobNativeAdLoader.getInstance().getLastShowTitle();

        }else if(adProviderType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE){
            adTitle = AppLovinNativeAdLoader.getInstance().getLastShowTitle();
        }

        return adTitle;
    }

    /**
     * Marks every unrewarded record whose package matches, ignoring case, as rewarded, not just
     * the first one. The list is saved only when at least one record changed.
     */
    public static void updateInstallOfferRecord(String packageName) {

        List<InstallOfferllInfo> dataList = SPUtils.getDataList("SpForAd", "installed_offer_record", InstallOfferllInfo.class);
        TZLog.d(TAG, "updateInstallOfferRecord dataList before " + dataList.toString());

        if(dataList.size() == 0) return ;

        ListIterator<InstallOfferllInfo> iterator = dataList.listIterator();

        boolean dataChanged = false;
        while ((iterator.hasNext())) {
            InstallOfferllInfo info = iterator.next();

            if ((packageName.equalsIgnoreCase(info.getPackageName())) &&  !info.isHasReward())
            {
                dataChanged = true;

                info.setHasReward(true);

            }
        }

        TZLog.d(TAG, "updateInstallOfferRecord dataList after " + dataList.toString());

        if (dataChanged) {
            SPUtils.saveDataList("SpForAd", "installed_offer_record", dataList);
        }
    }

    /**
     * Removes install records older than 30 days. 30L * 24 * 60 * 60 * 1000 = 2,592,000,000 ms,
     * which is beyond the int range, so the long literal is required. Records with install time 0
     * are kept.
     */
    public static void clearInstallAdRecord() {

        List<InstallOfferllInfo> dataList = SPUtils.getDataList("SpForAd", "installed_offer_record", InstallOfferllInfo.class);
        TZLog.d(TAG, "clearInstallAdRecord dataList before " + dataList.toString());

        if(dataList.size() == 0) return ;

        ListIterator<InstallOfferllInfo> iterator = dataList.listIterator();

        long now = ToolsForAd.getNowTimeForAd();

        boolean dataChanged = false;
        while ((iterator.hasNext())) {
            InstallOfferllInfo info = iterator.next();

            // install records expire after 30 days
            if (info.getInstallTime() != 0 && (now - info.getInstallTime()) > 30L * 24 * 60 * 60 * 1000)
            {
                TZLog.d(TAG, "clearInstallAdRecord clear ad  " + info.getInstallTime() + " title " + info.getTitle());

                iterator.remove();
                dataChanged = true;
            }
        }

        TZLog.d(TAG, "clearInstallAdRecord dataList after " + dataList.toString());

        if (dataChanged) {
            SPUtils.saveDataList("SpForAd", "installed_offer_record", dataList);
        }

    }

    /**
     * Builds an offer from the first unrewarded record for the package, with its ad type and the
     * configured video-offer value as a string reward. It returns null when there are no records
     * or every match is already rewarded. It does not mark the record; the span does that later
     * through updateInstallOfferRecord.
     */
    public static DTSuperOfferWallObject getCompleteOffer(String packageName) {
        List<InstallOfferllInfo> dataList = SPUtils.getDataList("SpForAd", "installed_offer_record", InstallOfferllInfo.class);

        TZLog.d(TAG, "getCompleteOffer dataList before " + dataList.toString());

        if(dataList.size() == 0) return null;

        ListIterator<InstallOfferllInfo> iterator = dataList.listIterator();

        while ((iterator.hasNext())) {
            InstallOfferllInfo info = iterator.next();

            if ((packageName.equalsIgnoreCase(info.getPackageName())) &&  !info.isHasReward()) {

                TZLog.d(TAG, "getCompleteOffer   " + info.getInstallTime() + " title " + info.getTitle());

                DTSuperOfferWallObject completeOffer = new DTSuperOfferWallObject();
                completeOffer.setAdProviderType(info.getAdType());
                completeOffer.setReward(AppConfig.getInstance().getVideoOfferValue(info.getAdType()) + "");

                return completeOffer;
            }
        }

        return null;
    }


    /**
     * Logs an analytics event only for the two native providers. It has no effect on the payout.
     */
    public static void onReward(int adProviderType, int adPosition) {
        if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE || adProviderType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("adType", "" + adProviderType);
            extraParams.put("adPlacement", "" + adPosition);
            DTEvent.event("NativeAdClickRewardGA2", "onReward", null, 0L, extraParams);
        }
    }


    /**
     * 如果用户点击了取消。
     */
    public static void onCancel(int adProviderType, int adPosition, int hasReward) {
        // Same provider filter as onReward, with the reward state added as an extra parameter.
        if (adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE || adProviderType == AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE) {

            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("adType", "" + adProviderType);
            extraParams.put("adPlacement", "" + adPosition);
            extraParams.put("hasReward ", "" + hasReward);
            DTEvent.event("NativeAdClickRewardGA", "onCancel", null, 0L, extraParams);
        }
    }
    /**
     * Clickable text that, once the current activity, the network, the installed app and a pending
     * install record all check out, launches the offer app. After completeOfferRewardDelaySeconds
     * seconds it then completes the offer.
     */
    public static class CompleteOfferRemindRulesSpan extends ClickableSpan {

        /**
         * packageName identifies both the app to launch and the install record. msgContent is
         * logged and is also used to look up the chat message to delete.
         */
        String packageName;
        String msgContent;
        public CompleteOfferRemindRulesSpan(String pkg, String content) {
            packageName = pkg;
            msgContent = content;
        }

        @Override
        public void onClick(View view) {
            DTActivity dtActivity = DTApplication.getInstance().getCurrentActivity();
            if (dtActivity == null) {
                return;
            }

            if (!ToolsForConnect.CheckNetworkStatusForLogined(dtActivity)) {
                return;
            }


            // The app is no longer installed, so the user is told and nothing is launched or
            // completed.
            if (!APPUtils.isAPPAvailable(DTApplication.getInstance().getApplicationContext(), packageName)) {
                Toast.makeText(DTApplication.getInstance().getApplicationContext(), R.string.offer_complete_app_delete, Toast.LENGTH_SHORT).show();
                return;
            }

            // Null means no unrewarded record is left for this package, either because it was
            // already completed or because the record was pruned, so the reminder counts as
            // expired.
            final DTSuperOfferWallObject dtSuperOfferWallObject = NativeAdClickRewardManager.getCompleteOffer(packageName);

            if (dtSuperOfferWallObject != null) {
                EventConstant.eventForVideoOffer("adNativeCategory", "click_msg_reward", "", msgContent, packageName);
            } else {
                Toast.makeText(DTApplication.getInstance().getApplicationContext(), R.string.video_offer_remind_expired, Toast.LENGTH_SHORT).show();
                return;
            }

            try {
                // If launching throws, the delayed completion below is never scheduled, because it
                // sits after this call in the same try block.
                APPUtils.startAPP(dtActivity, packageName);

                DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a new thread after the delay. The order is: complete the offer,
                        // mark the record rewarded so that a later tap finds no pending offer,
                        // then delete the reminder message if one is found.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                VideoOfferCompleteManager.complete(dtSuperOfferWallObject);
                                updateInstallOfferRecord(packageName);
                                DTMessage dtMessageObject = DatabaseManager.getInstance().getDtmessageOfCompleteOffer(5000, msgContent);
                                if (dtMessageObject != null) {
                                    ChatMgr.getInstance().deleteOneMessage(dtMessageObject);
                                }
                            }
                        }).start();
                    }
                }, AppConfig.getInstance().getAppCommonConfig().completeOfferRewardDelaySeconds * 1000);

            } catch (Exception e){
                e.printStackTrace();
            }
        }
    }

}
