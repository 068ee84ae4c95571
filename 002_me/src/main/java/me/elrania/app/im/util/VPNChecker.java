/*
 * Holds one process-wide instance that decides whether to show VPN prompts, and tracks whether a
 * VPN is connected. The constructor parses two JSON config strings from AdConfig2. One fills a
 * per-country map of VPNData lists and the per-position show limits; the other fills the country
 * ratio entries that shouldShowDingCredit reads. showVpnTipDialog runs a chain of early-return
 * checks and then shows either an installed-VPN dialog or a VpnTipDialog, with show counts and
 * times kept in AppPrefs per position. A Timer started by setCheckTimerEnabled polls network
 * interfaces and, when the cached vpnConnected flag changes, refreshes offer managers on the main
 * thread.
 */
package me.elrania.app.im.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;

import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.VPNData;
import me.elrania.app.im.event.GenerateSuperOfferwallEvent;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.vpn.uae.UAEVpnActivity;
import me.elrania.app.im.mvp.modules.vpn.uae.data.CallInfo;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import base.app.core.im.dialog.VpnTipDialog;
import base.app.core.im.feature.module.vpn.record.UaeVpnTipRecord;
import base.app.core.im.feature.module.vpn.tip.UaeVpnTipDialogHelper;
import base.app.core.im.manager.AdConfig2;
import base.app.core.im.manager.BalanceManager;
import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;
import me.elrania.app.im.superofferwall.SuperOfferWallManager;
import lib.app.im.base.util.AppPrefs;
import base.app.core.im.util.VpnWarningHelper;
import lib.tracking.app.core.analytics.Analytics;

public class VPNChecker {
    private static final String TAG = "VPNChecker";

    /**
     * Set from the vpnUrl key each time a VPN list config parses; optString makes it an empty
     * string when the key is absent, and it stays null before any parse reaches it.
     */
    public String vpnUrl;
    /**
     * Keys are the iso strings exactly as written in the config, and lookups use plain HashMap
     * get, so the case must match the codes callers pass. The map stays null until the first
     * non-empty config arrives.
     */
    public HashMap<String, ArrayList<VPNData>> vpnListByCountry;
    /**
     * Written by every hasInstalledVpnApp call, so it reflects the installed set at that call;
     * openInstalledVpnApp reads it without rescanning.
     */
    public ArrayList<String> installedVpnPackages;

    /**
     * Replaced only when a parsed config contains a period object, so a config without one keeps
     * the previous limits.
     */
    public ArrayList<PeriodLimit> periodLimits = new ArrayList<>();
    public ArrayList<CountryRatioConfig> ccRatioConfigs = new ArrayList<>();

    /**
     * Owned by setCheckTimerEnabled; after a disable it still refers to the cancelled Timer.
     */
    public Timer checkTimer;
    /**
     * Assigned only in showOpenVpnForUae, and only when a CallInfo is supplied.
     */
    public Activity currentActivity;
    /**
     * Last observed connection state; onVpnConnectionChanged compares each poll against it, and
     * refreshVpnConnectionState sets it without firing a refresh.
     */
    public boolean vpnConnected;

    // set once a VPN country list config has been parsed
    public boolean vpnConfigLoaded = false;

    /**
     * Each position has its own PeriodLimit and its own stored show count and time.
     */
    public enum VPNPosition {
        VPN_CHECKIN,
        VPN_WATCHVIDEO,
        VPN_OFFERWALL
    }

    /**
     * When true, shouldShowDingCredit returns true for every country, so getVpnTipState returns 2
     * and showVpnTipDialog stops early.
     */
    public static boolean forceShowDingCredit = false;

    /**
     * Fixed package list that hasInstalledVpnApp checks, placed ahead of the packages taken from
     * the config.
     */
    public static final String VPN_PACKAGE_NAMES[] = new String[] {
            "com.jrzheng.supervpnfree",
            "com.freevpnintouch",
            "hotspotshield.android.vpn",
            "net.bypass.vpn",
            "com.securevpn.securevpn",
            "im.zpn",
            "com.northghost.touchvpn",
            "com.af.installer",
            "com.liquidum.rocketvpn",
            "picasso.vpnhotspot.shield",
            "org.hola",
            "com.connecteasy.rocketvpn",
            "appvpn.vpn",
            "com.simplexsolutionsinc.vpn_unlimited",
            "mcd.secret.vpnhotspotshield",
            "com.aed.droidvpn",
            "com.vpn_menu_pro",
            "com.psiphon3",
            "free.vpn.unblock.proxy.vpnmaster",
            "us.gospeed.speedvpn",
            "com.lausny.ocvpn",
            "com.surfeasy",
            "me.skyvpn.app"
    };

    /**
     * The JVM initialises this nested class on first access to instance, so the constructor and
     * its config parsing run once, on the first getInstance call.
     */
    public static class InstanceHolder {
        public static VPNChecker instance = new VPNChecker();
    }

    /**
     * Parses the config values current at construction; later config changes reach this object
     * only through further calls to the two parse methods.
     */
    private VPNChecker() {
        String config = AdConfig2.getInstance().getVpnCCList();
        parseVpnCcList(config);

        String dingCreditConfig = AdConfig2.getInstance().getDingCreditConfig();
        TZLog.i(TAG, "dingCreditConfig=" + dingCreditConfig);
        parseDingCreditConfig(dingCreditConfig);
    }

    public static VPNChecker getInstance() {
        return VPNChecker.InstanceHolder.instance;
    }

    public final int getLastShowCount(VPNPosition position) {
        return AppPrefs.getVpnTipShowCount(position);
    }

    public final long getLastShowTime(VPNPosition position) {
        return AppPrefs.getVpnTipShowTime(position);
    }

    public String getVpnUrl() {
        return vpnUrl;
    }

    /**
     * Returns null both when no config is loaded and when the country has no entry, so callers
     * cannot tell these cases apart.
     */
    public ArrayList<VPNData> getVpnDataList(String isoCountryCode) {
        if (vpnListByCountry == null || vpnListByCountry.isEmpty()) {
            return null;
        }

        return vpnListByCountry.get(isoCountryCode);
    }

    public boolean hasVpnListForCountry(String isoCountryCode) {
        if (vpnListByCountry == null || vpnListByCountry.isEmpty()) {
            return false;
        }

        ArrayList<VPNData> dataList = vpnListByCountry.get(isoCountryCode);
        if (dataList == null || dataList.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Uses DtUtil's local country code, whereas showVpnTipDialog and showFirstLoginVpnTip use
     * BalanceManager's code.
     */
    public boolean isVpnCountryConnected() {
        boolean isVPNCountry = hasVpnListForCountry(DtUtil.getLocalISOCountryCode());

        boolean isVPNConnected = DtUtil.checkVPNConnectionByNetworkInterface();

        TZLog.i(TAG, "isVPNCountry=" + isVPNCountry + " isVPNConnected=" + isVPNConnected);
        return isVPNConnected && isVPNCountry;
    }

    public boolean isVpnConfigLoaded() {
        return vpnConfigLoaded;
    }

    /**
     * 2 takes precedence over 1, so a country present in both configs yields 2.
     */
    public int getVpnTipState() {
        boolean ret = shouldShowDingCredit(DtUtil.getLocalISOCountryCode());
        if (ret) {
            return 2;
        }

        ret = hasVpnListForCountry(DtUtil.getLocalISOCountryCode());
        if (ret) {
            return 1;
        }

        return 0;
    }

    /**
     * Only the first entry whose iso matches, ignoring case, is tested, because of the break.
     * Example: user id 12345 and showRatio 30 give 12345 % 100 = 45, which is not below 30, so the
     * result is false. The user id must parse as an int; otherwise Integer.parseInt throws
     * NumberFormatException to the caller.
     */
    public boolean shouldShowDingCredit(String isoCountryCode) {
        if (forceShowDingCredit) {
            return true;
        }

        ArrayList<CountryRatioConfig> enableConfigs = new ArrayList<>();
        enableConfigs.addAll(ccRatioConfigs);

        for (CountryRatioConfig data : enableConfigs) {
            if (data.iso.equalsIgnoreCase(isoCountryCode)) {
                String ratio = BalanceManager.getInstance().getUserId();
                int ratioValue = Integer.parseInt(ratio);
                TZLog.i(TAG, "dtId=" + ratioValue + ",data.showRatio=" + data.showRatio);
                if (ratioValue % 100 < data.showRatio) {
                    return true;
                }
                break;
            }
        }

        return false;
    }

    /**
     * Builds one array with the fixed list first and the configured packages after it. With 23
     * fixed names and 2 configured ones there are 25 entries, and the configured ones sit at
     * indices 23 and 24. Duplicates are passed through as they are.
     */
    public boolean hasInstalledVpnApp() {
        ArrayList<String> packages = new ArrayList<>();
        if (vpnListByCountry != null && !vpnListByCountry.isEmpty()) {
            for (ArrayList<VPNData> list : vpnListByCountry.values()) {
                if (list != null && !list.isEmpty()) {
                    for (VPNData data : list) {
                        packages.add(data.getVpnPackage());
                    }
                }
            }
        }

        String[] checkPackagesArr = null;
        checkPackagesArr = new String[packages.size() + VPN_PACKAGE_NAMES.length];
        for (int i = 0; i < VPN_PACKAGE_NAMES.length; i++) {
            checkPackagesArr[i] = VPN_PACKAGE_NAMES[i];
        }
        int position = VPN_PACKAGE_NAMES.length;
        for (int i = 0; i < packages.size(); i++) {
            checkPackagesArr[position + i] = packages.get(i);
        }

        installedVpnPackages = DtUtil.getInstalledPackageName(checkPackagesArr);
        if (installedVpnPackages != null && !installedVpnPackages.isEmpty()) {
            return true;
        }

        return false;
    }

    /**
     * Both checks and records: whenever a limit matches the position, the updated or unchanged
     * count and time are saved, even when the result is false. A position with no configured limit
     * gets false. When limitDays is 0 or less, limitTimes is a lifetime cap and the stored time is
     * written back unchanged.
     */
    public final boolean canShowDialogTip(VPNPosition position) {
        if (periodLimits == null || periodLimits.isEmpty()) {
            return false;
        }

        for (PeriodLimit limit : periodLimits) {
            if (limit.position == position) {
                int lastShowCount = getLastShowCount(position);
                long lastShowTime = getLastShowTime(position);
                TZLog.i(TAG, "canShowDialogTip last show time: " + lastShowTime + ", last show count: " + lastShowCount);
                boolean canShow = true;
                if (limit.limitDays <= 0) {
                    if (lastShowCount < limit.limitTimes) {
                        ++lastShowCount;
                    } else {
                        canShow = false;
                    }
                } else {
                    // a new period starts once the configured number of days has passed
                    if (System.currentTimeMillis() - lastShowTime > limit.limitDays * 24L * 60 * 60 * 1000) {
                        // Resets the count to 1 because this call is itself the first show of the
                        // new period.
                        lastShowTime = System.currentTimeMillis();
                        lastShowCount = 1;
                    } else if (lastShowCount < limit.limitTimes) {
                        // Every allowed show moves lastShowTime forward, so the window is measured
                        // from the latest show. With limitDays 1 and limitTimes 2, shows at hour 0
                        // and hour 20 block further shows until after hour 44.
                        lastShowTime = System.currentTimeMillis();
                        ++lastShowCount;
                    } else {
                        canShow = false;
                    }
                }
                saveShowRecord(position, lastShowTime, lastShowCount);
                TZLog.i(TAG, "canShowDialogTip lastShowCount = " + lastShowCount + ", lastShowTime = " + lastShowTime + ", limitDay = " + limit.limitDays + ", limitTimes = " + limit.limitTimes + ", position: " + position + ", canShow: " + canShow);
                return canShow;
            }
        }
        return false;
    }

    public final void saveShowRecord(VPNPosition position, long lastShowTime, int lastShowCount) {
        AppPrefs.setVpnTipShowTime(position, lastShowTime);
        AppPrefs.setVpnTipShowCount(position, lastShowCount);
    }

    /**
     * Shows the dialog asking to turn off the VPN, at most once a day, while a VPN is connected
     * and the user can neither call over VPN by SIM card nor is a UAE user.
     *
     * @return true if the dialog was shown
     */
    public boolean showDisableVpnDialogIfNeeded(Activity activity, Runnable completion) {
        long lastTipTime = AppPrefs.getDisableVpnTipTime();
        // The timestamp is stored only after the dialog is shown, so days on which the VPN or user
        // checks fail do not use up the daily slot.
        if (!DtUtil.areSameDay(System.currentTimeMillis(), lastTipTime)) {
            if (DtUtil.checkVPNConnectionByNetworkInterface()) {
                // VPN is in open status.
                if (!DtUtil.checkSupportCallVpnBySimCard() && !DtUtil.isUAEuser()) {
                    VpnWarningHelper.showDisableVpnDialog(activity, completion);
                    Analytics.getInstance().sendEvent("VPNTipV2", "show_disable_vpn_dialog", null, 0);
                    AppPrefs.setDisableVpnTipTime(System.currentTimeMillis());
                    return true;
                }
            }
        }

        return false;
    }

    /***
     * open the target vpn or vpn settings according to if tha target vpn is installed
     */
    public void openInstalledVpnApp(Context context) {

        // Launches the app directly only when exactly one package was found. Zero, several, or a
        // null list from a missing hasInstalledVpnApp call fall through to the system VPN settings
        // action. If the single package has no launch intent, nothing is started.
        if (installedVpnPackages != null && installedVpnPackages.size() == 1) {
            String packageName = installedVpnPackages.get(0);
            PackageManager packageManager = context.getPackageManager();
            Intent intent = packageManager.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            //open vpn settings
            Intent intent = new Intent("android.net.vpn.SETTINGS");
            // FLAG_ACTIVITY_NEW_TASK allows this start from a Context that is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }

    }

    /**
     * Sends analytics and sets prefs flags only; it shows no UI. It stops early unless
     * BalanceManager's country has a config list whose first entry is non-null. It then reports
     * whether the first entry's VPN package is installed, classified by whether the VPN tip was
     * shown earlier.
     */
    public void showFirstLoginVpnTip() {
        if (vpnListByCountry == null || vpnListByCountry.isEmpty()) {
            return;
        }

        ArrayList<VPNData> list = vpnListByCountry.get(BalanceManager.getInstance().getIsoCountryCode());
        if (list == null || list.isEmpty()) {
            return;
        }
        VPNData vpnData = list.get(0);
        if (vpnData == null) {
            return;
        }

        boolean vpnOpened = DtUtil.checkVPNConnectionByNetworkInterface();

        // The first-login event is sent only while the stored record is negative, and
        // markFirstLoginVpnRecorded follows every send.
        if (AppPrefs.getFirstLoginVpnRecord() < 0) {
            // When vpnOpened is true, short-circuiting skips hasInstalledVpnApp; otherwise the
            // call rescans packages and overwrites installedVpnPackages.
            if (vpnOpened || hasInstalledVpnApp()) {
                Analytics.getInstance().sendEvent("VPNTipV2", "first_login_use_vpn", null, 0);
            } else {
                Analytics.getInstance().sendEvent("VPNTipV2", "first_login_not_use_vpn", null, 0);
            }

            AppPrefs.markFirstLoginVpnRecorded();
        }

        ArrayList<String> installedPackages = DtUtil.getInstalledPackageName(new String[]{vpnData.getVpnPackage()});
        if (installedPackages != null && !installedPackages.isEmpty()) {
            // VpnTipShown is set by showVpnTipDialog. A value of 1 means an install found now is
            // counted as following the tip; any other value counts it as VPN use before any tip.
            if (AppPrefs.getVpnTipShown() == 1) {
                if (AppPrefs.getVpnInstalledByPush() != 1 && (vpnOpened || hasInstalledVpnApp())) {
                    AppPrefs.setVpnInstalledByPush(1);
                    Analytics.getInstance().sendEvent("VPNTipV2", "vpn_installed_by_app_push", BalanceManager.getInstance().getUserId(), 0);
                }
            } else {
                if (AppPrefs.getVpnUsedBeforeTip() != 1) {
                    if (vpnOpened || hasInstalledVpnApp()) {
                        AppPrefs.markVpnUsedBeforeTip();
                        Analytics.getInstance().sendEvent("VPNTipV2", "use_vpn_before_open_tip", BalanceManager.getInstance().getUserId(), 0);
                    }
                }
            }
        }
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public boolean showUaeVpnTipIfNeeded(Activity activity) {
        return showOpenVpnForUae(activity, null);
    }

    /**
     * A UAE user whose tun0 or ppp0 interface is already up is never prompted. Otherwise two click
     * counters gate the flow against configured caps. Example: with a no-cap of 3 and a yes-cap of
     * 2, a user with 1 no-click and 2 yes-clicks skips the dialog and goes straight to
     * UAEVpnActivity. A user with 3 no-clicks gets false.
     */
    public boolean showOpenVpnForUae(Activity activity, CallInfo callInfo) {
        TZLog.i(TAG, "check showOpenVPNForUAE");
        boolean uaeUser = DtUtil.isUAEuser();
        boolean vpnUsed = isVpnInterfaceUp();
        TZLog.i(TAG, "is uae user = " + uaeUser + ",isVpnUsed=" + vpnUsed);
        // Uses isVpnInterfaceUp, a check by interface name, rather than the DtUtil connection
        // check used elsewhere in this class.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && uaeUser && vpnUsed) {
            return false;
        }

        // API 16 (Jelly Bean) or later is required. If callInfo is null, nothing is shown and the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN && uaeUser && AdConfig2.getInstance().getConfig().uaeVpnConfig.getUaeVpnEnable() == BOOL.TRUE) {
            if (callInfo != null) {
                // Stored before the dialog or activity is opened, so getCurrentActivity returns
                // this activity while either is showing.
                currentActivity = activity;
                int clickNoTimes = UaeVpnTipRecord.getClickNoTimes();
                TZLog.d("UaeVpnManager", "clickNoTimes=" + clickNoTimes);
                if (clickNoTimes < AdConfig2.getInstance().getConfig().uaeVpnConfig.getUaeVpnTipDialogClickNoTimes()) {
                    int clickYesTimes = UaeVpnTipRecord.getClickYesTimes();
                    TZLog.d("UaeVpnManager", "clickOkTimes=" + clickYesTimes);
                    if (clickYesTimes < AdConfig2.getInstance().getConfig().uaeVpnConfig.getUaeVpnTipDialogClickYesTimes()) {
                        UaeVpnTipDialogHelper.show(activity, callInfo);
                    } else {
                        Analytics.getInstance().sendEvent("vpn_uae", "vpn_tip_dialog_click_yes_over", "", 0);
                        UAEVpnActivity.launch(activity, callInfo);
                        return true;
                    }
                    return true;
                } else {
                    Analytics.getInstance().sendEvent("vpn_uae", "vpn_tip_dialog_click_no_over", "", 0);
                    return false;
                }
            }
        }

        return false;
    }

    /**
     * Each check returns false on failure, in this order: login, US country, ratio-config country
     * or missing VPN list, paid user or device buy state 2, non-empty ad black list, user id
     * ratio, VPN already on, period limit. A true result means one of the two dialogs was shown.
     */
    public boolean showVpnTipDialog(Activity activity, VPNPosition position) {
        if (!AppConnectionManager.getInstance().isLoggedIn()) {
            TZLog.i(TAG, "app is not logined, do not show VPN tip");
            return false;
        }

        //1. perform current country need show dingCredit
        String isoCountryCode = BalanceManager.getInstance().getIsoCountryCode();
        // The comparison with "US" is exact and case-sensitive.
        if ("US".equals(isoCountryCode)) {
            TZLog.i(TAG, "user iso country code is US, do not show VPN tip");
            return false;
        }
        if (shouldShowDingCredit(isoCountryCode) || !hasVpnListForCountry(isoCountryCode)) {
            TZLog.i(TAG, "isCountryShowDingCredit, isoCountryCode:" + isoCountryCode);
            return false;
        }

        //2. check is free user
        boolean isPaidUser = BalanceManager.getInstance().hasPurchasedCredits();
        if (isPaidUser || BalanceManager.getInstance().getDeviceBuyState() == 2) {
            TZLog.i(TAG, "has purchased credits, do not show VPN tip");
            return false;
        }

        //3. check the user sample ad config
        if (!AdConfig.getInstance().isAdBlackListEmpty()) {
            TZLog.i(TAG, "Ad black list is not empty, do not show VPN tip");
            return false;
        }

        //4. perform user ratio show dialog or not
        VPNData vpnData = vpnListByCountry.get(isoCountryCode).get(0);
        String dtId = BalanceManager.getInstance().getUserId();
        long dtIdValue = Long.parseLong(dtId);
        // Example: user id 1234567 gives 67; with showRatio 50 that is 67 > 50, so there is no
        // tip, while a showRatio of 67 would still allow it.
        int dtIdRatio = (int) (dtIdValue % 100);
        if (dtIdRatio > vpnData.getShowRatio()) {
            TZLog.i(TAG, String.format("user raito %d more than %d, do not show VPN tip", dtIdRatio, vpnData.getShowRatio()));
            return false;
        }

        //5. check vpn is open
        boolean vpnOpened = DtUtil.checkVPNConnectionByNetworkInterface();
        if (vpnOpened) {
            TZLog.i(TAG, "vpn has opened, do not show VPN tip");
            return false;
        }

        //6. perform if the dialog can show this time
        boolean canShow = canShowDialogTip(position);
        if (!canShow) {
            return false;
        }

        // This path returns true without sending the per-position analytics and without setting
        // VpnTipShown.
        if (hasInstalledVpnApp()) {
            Analytics.getInstance().sendEvent("VPNTipV2", "show_installed_vpn_dialog_new", null, 0);
            VpnWarningHelper.showInstalledVpnDialog(activity);
            TZLog.i(TAG, "has installed vpn, do not show detail dialog.");
            return true;
        }

        VpnTipDialog dialog = new VpnTipDialog(activity, isoCountryCode);
        dialog.show();

        // statistic VPN dialog show times
        switch (position) {
            case VPN_WATCHVIDEO:
                Analytics.getInstance().sendEvent("VPNTipV2", "vpn_dialog_show_in_watchvideo", BalanceManager.getInstance().getUserId(), 0);
                break;
            case VPN_OFFERWALL:
                Analytics.getInstance().sendEvent("VPNTipV2", "vpn_dialog_show_in_offerwall", BalanceManager.getInstance().getUserId(), 0);
                break;
            case VPN_CHECKIN:
                Analytics.getInstance().sendEvent("VPNTipV2", "vpn_dialog_show_in_checkin", BalanceManager.getInstance().getUserId(), 0);
                break;
        }
        if (AppPrefs.getVpnTipShown() != 1) {
            AppPrefs.setVpnTipShown(1);
        }

        return true;
    }

    /**
     * Inner class, so each instance keeps a reference to the VPNChecker; instances are created
     * only in parseVpnCcList. limitDays of 0 or less means there is no time window.
     */
    public class PeriodLimit {
        public VPNPosition position;
        public int limitDays;
        public int limitTimes;
    }

    /**
     * showRatio is compared with the user id modulo 100, a value from 0 to 99 for non-negative
     * ids, so 0 admits no user and 100 or more admits every one.
     */
    public class CountryRatioConfig {
        public String iso;
        public int showRatio;
    }

    /**
     * Null or empty input clears only the map; periodLimits, vpnUrl and vpnConfigLoaded keep their
     * earlier values. The map is cleared before parsing, so a JSONException partway leaves the
     * countries parsed before it in place. A repeated iso replaces the earlier entry's list.
     */
    public void parseVpnCcList(String vpnCCList) {
        TZLog.d(TAG, "updateVPNCCList vpnCCList = " + vpnCCList);
        if (vpnCCList == null || vpnCCList.isEmpty()) {
            if (vpnListByCountry != null) {
                vpnListByCountry.clear();
            }
            return;
        }

        if (vpnListByCountry == null) {
            vpnListByCountry = new HashMap<>();
        }
        vpnListByCountry.clear();
        try {
            JSONObject jsonObj = new JSONObject(vpnCCList);
            int vpnOn = jsonObj.optInt("NetInt");
            // Set as soon as the top-level object parses, even if it has no vpnList, and nothing
            // here resets it to false.
            vpnConfigLoaded = true;
            vpnUrl = jsonObj.optString("vpnUrl");
            JSONObject period = jsonObj.optJSONObject("period");
            PeriodLimit limit = null;
            if (period != null) {
                periodLimits.clear();
                JSONObject checkIn = period.optJSONObject("CheckIn");
                if (checkIn != null) {
                    limit = new PeriodLimit();
                    limit.position = VPNPosition.VPN_CHECKIN;
                    limit.limitDays = checkIn.optInt("day");
                    limit.limitTimes = checkIn.optInt("times");
                    periodLimits.add(limit);
                }
                JSONObject watchVideo = period.optJSONObject("WatchVideo");
                if (watchVideo != null) {
                    limit = new PeriodLimit();
                    limit.position = VPNPosition.VPN_WATCHVIDEO;
                    limit.limitDays = watchVideo.optInt("day");
                    limit.limitTimes = watchVideo.optInt("times");
                    periodLimits.add(limit);
                }
                JSONObject offerWall = period.optJSONObject("OfferWall");
                if (offerWall != null) {
                    limit = new PeriodLimit();
                    limit.position = VPNPosition.VPN_OFFERWALL;
                    limit.limitDays = offerWall.optInt("day");
                    limit.limitTimes = offerWall.optInt("times");
                    periodLimits.add(limit);
                }
            }
            JSONArray vpnList = jsonObj.optJSONArray("vpnList");
            if (vpnList != null && vpnList.length() > 0) {
                for (int i = 0; i < vpnList.length(); i++) {
                    JSONObject jsonObject = vpnList.getJSONObject(i);
                    String iso = jsonObject.optString("iso");
                    int showRatio = jsonObject.optInt("showRatio");
                    // getJSONArray throws if the vpn key is missing, which ends the parse for this
                    // and every later country.
                    JSONArray vpn = jsonObject.getJSONArray("vpn");
                    ArrayList<VPNData> list = new ArrayList<VPNData>();
                    // The list goes into the map before it is filled, so an exception inside the
                    // inner loop leaves a partly filled list under this iso.
                    vpnListByCountry.put(iso, list);

                    for (int j = 0; j < vpn.length(); j++) {
                        JSONObject vpnJson = vpn.getJSONObject(j);
                        VPNData data = new VPNData();
                        data.fromJson(vpnJson);
                        data.setShowRatio(showRatio);
                        list.add(data);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void parseDingCreditConfig(String dingCreditConfig) {
        TZLog.i(TAG, "updateDingCreditConfig dingCreditConfig=" + dingCreditConfig);
        boolean parserError = true;
        if (dingCreditConfig != null && !dingCreditConfig.isEmpty()) {
            try {
                JSONObject jsonObj = new JSONObject(dingCreditConfig);

                // Read only for logging.
                int isPublish = jsonObj.optInt("isPublish", 0);
                TZLog.d(TAG, "updateDingCreditConfig isPublish = " + isPublish);

                int isOn = jsonObj.optInt("isOn", 0);
                TZLog.d(TAG, "updateDingCreditConfig isOn = " + isOn);
                if (isOn > 0) {
                    JSONArray ccList = jsonObj.optJSONArray("ccList");
                    if (ccList != null && ccList.length() > 0) {
                        ccRatioConfigs.clear();
                        for (int i = 0; i < ccList.length(); i++) {
                            JSONObject jsonObject = ccList.getJSONObject(i);
                            CountryRatioConfig data = new CountryRatioConfig();
                            data.iso = jsonObject.optString("iso");
                            int showRatio = jsonObject.optInt("showRatio");
                            String showRatioInterval = jsonObject.optString("showRatio_interval");
                            data.showRatio = showRatio;
                            // Successful parses replace the previous ccRatioConfigs entries. The
                            // list is also cleared when parserError stays true: empty input, isOn
                            // not positive, an empty ccList, or a JSON error. A JSON error after
                            // some entries were added also clears them.
                            ccRatioConfigs.add(data);
                        }
                        // Reached only after the whole ccList loop finishes without an exception.
                        parserError = false;
                    }
                }
            } catch (JSONException e) {
                TZLog.e(TAG, "updateDingCreditConfig e = " + e);
                e.printStackTrace();
            }
        }

        if (parserError) {
            if (ccRatioConfigs != null) {
                ccRatioConfigs.clear();
            }
        }
    }

    /**
     * Runs on the Timer's own thread, which is why onVpnConnectionChanged posts its UI work to the
     * main thread.
     */
    public class VpnStateCheckTask extends TimerTask {
        @Override
        public void run() {
            onVpnConnectionChanged();
        }
    }

    /**
     * Sets the baseline without notifying anyone. Without it, the first poll compares against the
     * initial false, so a VPN already on when polling starts triggers one refresh.
     */
    public void refreshVpnConnectionState() {
        vpnConnected = DtUtil.checkVPNConnectionByNetworkInterface();
    }

    /**
     * Acts only on a change. A false-to-true change triggers one refresh, and later polls that
     * still see true do nothing.
     */
    public void onVpnConnectionChanged() {
        boolean newVpnConnected = DtUtil.checkVPNConnectionByNetworkInterface();
        if (vpnConnected != newVpnConnected) {
            vpnConnected = newVpnConnected;
            DTApplication.getInstance().executeInMainthread(new Runnable() {
                @Override
                public void run() {
                    SuperOfferWallManager.getInstance().refresh();
                    OfferManager.getInstance().refresh();
                    EventBus.getDefault().post(new GenerateSuperOfferwallEvent());
                }
            });
        }
    }

    /**
     * Counts only interfaces named exactly tun0 or ppp0 that are up and have at least one address,
     * so a name such as tun1 is not counted. Any Throwable during enumeration, including
     * SocketException, yields false.
     */
    public static boolean isVpnInterfaceUp() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return false;
            }

            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                if (networkInterface.isUp() && networkInterface.getInterfaceAddresses().size() != 0
                        && ("tun0".equals(networkInterface.getName()) || "ppp0".equals(networkInterface.getName()))) {
                    return true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        return false;
    }

    /**
     * A cancelled Timer cannot be rescheduled, so each enable cancels any existing timer and
     * creates a new one; at most one polling thread remains. An OutOfMemoryError while creating
     * the Timer leaves polling off. schedule uses fixed delay: the first check runs after 100 ms,
     * then each later check starts 5000 ms after the previous one.
     */
    public void setCheckTimerEnabled(boolean enabled) {
        if (!enabled) {
            if (checkTimer != null) {
                checkTimer.cancel();
            }
        } else {
            if (checkTimer != null) {
                checkTimer.cancel();
            }
            try {
                checkTimer = new Timer();
            } catch (OutOfMemoryError e) {
                checkTimer = null;
            }

            if (checkTimer != null) {
                checkTimer.schedule(new VpnStateCheckTask(),
                        100, // 100 milliseconds later
                        5000); // every 5 seconds
            }
        }
    }

}
