/*
 * Reorders a caller's list of ad provider types before ads are requested, using per-type daily
 * show limits, recent clicks and the flow-control config. Limits come from config strings of the
 * form type-count, separated by commas, and are parsed lazily into two maps held by the singleton.
 * addShowedAdCount and getShowAdTimesOneDay keep a per-type count of today's shows in
 * SharedPreferencesUtilForAd, and needReOrder compares that count with the limit.
 * reOrderAdListForAd is the entry point. It edits the list in place and swallows any exception, so
 * a failure may leave the list partly changed.
 */
package me.elrania.app.im.ad;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.entity.AdFlowControl;
import me.elrania.app.im.mvp.libs.ad.nativead.admob.AdMobNativeAdLoader;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.app.im.util.ToolsForTime;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AdListControlManager {
    private static volatile AdListControlManager instance;
    /**
     * Maps an ad type to the daily show count at which that type is moved back. Empty until the
     * config is parsed.
     */
    private Map<Integer, Integer> adCountLimit = new HashMap<>();
    /**
     * Maps an ad type to the cache size applied when that type is moved back. Types absent here
     * use 2.
     */
    private Map<Integer, Integer> resetAdCacheCountLimit = new HashMap<>();
    private final String TAG = "AdListControlManager";

    public AdListControlManager() {
    }

    /**
     * Returns -1 when no limit applies. The call that finds the map empty parses the config but
     * still returns -1, so the parsed limits take effect from the next call. An empty config
     * leaves the map empty, so every call retries the parse.
     */
    private int getAdCountLimitByAdType(int adType) {
        if (adCountLimit.size() == 0) {
            initNativeAdCountLimit();
            return -1;
        }
        Integer result = adCountLimit.get(adType);
        if (result != null) {
            return result;
        } else {
            return -1;
        }
    }

    public static AdListControlManager getInstance() {
        if (instance == null) {
            synchronized (AdListControlManager.class) {
                if (instance == null) {
                    instance = new AdListControlManager();
                }
            }
        }
        return instance;
    }

    /**
     * Same lazy pattern as getAdCountLimitByAdType, but the fallback is a cache size of 2. It is
     * returned both on the call that parses and for types without an entry.
     */
    private int getResetNativeAdCacheCountLimitByAdType(int adType) {
        if (resetAdCacheCountLimit.size() == 0) {
            initResetNativeAdCacheCountLimit();
            return 2;
        }

        Integer result = resetAdCacheCountLimit.get(adType);
        TZLog.d(TAG, "getResetNativeAdCacheCountLimitByAdType cache count " + result + " adType = " + adType);
        if (result != null) {
            return result;
        }
        return 2;
    }

    /**
     * Parses a string such as "1-3,5-2" into {1=3, 5=2}. Items that do not split into exactly two
     * parts on the dash are skipped. A non-numeric part throws NumberFormatException, which is
     * caught; in the comma branch, items parsed before it stay in the map. An empty string leaves
     * the previous map untouched.
     */
    private void initNativeAdCountLimit() {
        try {
            String adCountLimitStr = AdConfig.getInstance().getCommonConfig().getAdFlowControl().getNativeAdCountLimit();
            if (!TextUtils.isEmpty(adCountLimitStr)) {
                adCountLimit.clear();
                if (adCountLimitStr.contains(",")) {
                    String[] multiAdCountLimit = adCountLimitStr.split(",");
                    for (String adTypeLimit : multiAdCountLimit) {
                        String[] adTypeArr = adTypeLimit.split("-");
                        if (adTypeArr.length == 2) {
                            adCountLimit.put(Integer.parseInt(adTypeArr[0]), Integer.parseInt(adTypeArr[1]));
                        }
                    }
                } else {
                    String[] adTypeArr = adCountLimitStr.split("-");
                    adCountLimit.clear();
                    if (adTypeArr.length == 2) {
                        adCountLimit.put(Integer.parseInt(adTypeArr[0]), Integer.parseInt(adTypeArr[1]));
                    }
                }

            }
        } catch (Exception e) {
            TZLog.d(TAG, "initNativeAdCountLimit Exception");
        }
    }

    /**
     * Same format and parsing rules as initNativeAdCountLimit, applied to the reset cache sizes.
     */
    private void initResetNativeAdCacheCountLimit() {
        try {
            String adCountLimitStr = AdConfig.getInstance().getCommonConfig().getAdFlowControl().getResetAdCacheCount();
            if (!TextUtils.isEmpty(adCountLimitStr)) {
                resetAdCacheCountLimit.clear();
                if (adCountLimitStr.contains(",")) {
                    String[] multiAdCountLimit = adCountLimitStr.split(",");
                    for (String adTypeLimit : multiAdCountLimit) {
                        String[] adTypeArr = adTypeLimit.split("-");
                        if (adTypeArr.length == 2) {
                            resetAdCacheCountLimit.put(Integer.parseInt(adTypeArr[0]), Integer.parseInt(adTypeArr[1]));
                        }
                    }
                } else {
                    String[] adTypeArr = adCountLimitStr.split("-");
                    resetAdCacheCountLimit.clear();
                    if (adTypeArr.length == 2) {
                        resetAdCacheCountLimit.put(Integer.parseInt(adTypeArr[0]), Integer.parseInt(adTypeArr[1]));
                    }
                }

            }
        } catch (Exception e) {
            TZLog.d(TAG, "initNativeAdCountLimit Exception");
        }
    }

    /**
     * True once today's shows reach the limit: with a limit of 3, the third show today makes the
     * type move back. Types without a limit never move.
     */
    private boolean needReOrder(int adType) {
        int adCountLimitValue = getAdCountLimitByAdType(adType);
        if (adCountLimitValue == -1) {
            return false;
        }

        int showTimes = getShowAdTimesOneDay(adType);
        if (showTimes >= adCountLimitValue) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When TZLog.isDbg() is true the list is left exactly as given, skipping even the click filter
     * below.
     */
    private void reOrderAdList(int adPosition, List<Integer> adList) {
        if (TZLog.isDbg()) {
            return;
        }
        AdFlowControl adFlowControl = AdConfig.getInstance().getCommonConfig().getAdFlowControl();
        TZLog.d(TAG, "reOrderAdList before adList " + adList.toString() + "   adPosition = " + adPosition);
        // Types clicked within the configured interval are dropped from the list entirely. This
        // runs before the flow-control switches are checked, so the filter also applies when flow
        // control is off or the placement is excluded.
        Iterator<Integer> iterator = adList.iterator();
        while (iterator.hasNext()) {
            Integer adType = iterator.next();
            if (shouldFilterAdvertisers(adType)) {
                iterator.remove();
                TZLog.d(TAG, "last click time less than configured interval, so removed " + adType);
            }
        }
        TZLog.d(TAG, "AD list after filter click time " + adList.toString());
        if (adFlowControl.getEnable() == BOOL.FALSE) {
            return;
        }
        // Placements listed here skip the count-based reordering; only the click filter above
        // applies to them.
        if (adFlowControl.getAdPlacementEnable().contains(adPosition)) {
            TZLog.d(TAG, "getAdPlacementEnable adPosition = " + adPosition);
            return;
        }

        if (adCountLimit.size() == 0) {
            initNativeAdCountLimit();
        }

        List<Integer> notSupportOrderAdList = new ArrayList<>();

        // With limits loaded, types without a limit are set aside and later appended last. If the
        // map is still empty, every type stays in place and needReOrder returns false for each.
        Iterator<Integer> numberIterator1 = adList.iterator();
        while (numberIterator1.hasNext()) {
            Integer number = numberIterator1.next();
            if (adCountLimit.size() > 0) {
                if (!adCountLimit.containsKey(number)) {
                    notSupportOrderAdList.add(number);
                    numberIterator1.remove();
                }
            }
        }

        TZLog.d(TAG, "not support order ad list " + notSupportOrderAdList.toString());

        List<Integer> reOrderAdList = new ArrayList<>();

        // Types over their limit move behind the others and shrink the AdMob cache through
        // resetCacheAdCount. The final order is under-limit types, then over-limit types, then
        // types without a limit, each group keeping its relative order. Example: list [1, 2, 3],
        // limits {1=3, 2=5}, type 1 shown 3 times today gives [2, 1, 3].
        Iterator<Integer> numberIterator = adList.iterator();
        while (numberIterator.hasNext()) {
            Integer number = numberIterator.next();
            if (this.needReOrder(number)) {
                resetCacheAdCount(number);
                TZLog.d(TAG, "need reOrder adType = " + number);
                numberIterator.remove();
                reOrderAdList.add(number);
            }
        }
        adList.addAll(reOrderAdList);
        adList.addAll(notSupportOrderAdList);

        TZLog.d(TAG, "reOrderAdList after adList " + adList.toString() + "   adPosition = " + adPosition);

    }

    /**
     * Only the AdMob native loader has its MAX_CACHE_SIZE changed; every other type is ignored.
     */
    private void resetCacheAdCount(int adType) {
        switch (adType) {
            case AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE:
                AdMobNativeAdLoader.getInstance().MAX_CACHE_SIZE = getResetNativeAdCacheCountLimitByAdType(adType);
                break;
        }
    }

    /**
     * Reads the count through getShowAdTimesOneDay before saving the new show time, so a count
     * stamped on an earlier day starts again from 0.
     */
    public void addShowedAdCount(int adType) {
        int showAdCountToday = getShowAdTimesOneDay(adType);
        SharedPreferencesUtilForAd.setLastShowAdTime(adType, System.currentTimeMillis());
        SharedPreferencesUtilForAd.setShowAdTimesToday(adType, showAdCountToday + 1);
    }

    /**
     * Returns 0 when no show time is stored. When ToolsForTime.GetDifferedDayFromDay returns true
     * for the last show time and now, the stored count is returned. Otherwise the stored count is
     * overwritten with 0, so this read can also write.
     */
    public int getShowAdTimesOneDay(int adType) {

        long lastTimeShowAd = SharedPreferencesUtilForAd.getLastShowAdTime(adType);
        long currentTime = System.currentTimeMillis();
        if (lastTimeShowAd == 0) {
            return 0;
        }
        if (ToolsForTime.GetDifferedDayFromDay(lastTimeShowAd, currentTime)) {
            return SharedPreferencesUtilForAd.getShowAdTimesToday(adType);
        } else {
            SharedPreferencesUtilForAd.setShowAdTimesToday(adType, 0);
        }

        return 0;
    }

    /**
     * The list must be mutable, because entries are removed through its iterators. An immutable
     * list throws; that exception is caught and logged here like any other failure.
     */
    public void reOrderAdListForAd(int adPosition, List<Integer> adList) {
        try {
            this.reOrderAdList(adPosition, adList);
        } catch (Exception e) {
            e.printStackTrace();
            TZLog.d(TAG, "reOrderAdListForAd Exception = " + e.getMessage());
        }
    }

    /**
     * Filters only while the reorder switch is on. The interval is in minutes: with 30, a click 10
     * minutes ago gives 600,000 ms, which is under 1,800,000 ms, so the type is filtered. The
     * threshold is computed in int and stays exact only up to 35,791 minutes.
     */
    public boolean shouldFilterAdvertisers(int adType) {
        boolean adChainReorderOpen = AdConfig.getInstance().getCommonConfig().isAdChainReorderOpen();
        if (!adChainReorderOpen) {
            TZLog.d(TAG, "AD chain reorder switch is off");
            return false;
        }

        int reorderIntervals = AdConfig.getInstance().getCommonConfig().getAdChainReorderIntervals();
        long lastClickTime = NativeAdClickRewardManager.getLastClickTimeByAdType(adType);
        long interval = System.currentTimeMillis() - lastClickTime;
        TZLog.d(TAG, adType + " interval = " + interval / 1000 + "s, "
                + "reorderIntervals = " + (reorderIntervals * 60) + "s "
                + "lastClickTime " + lastClickTime);
        return interval < reorderIntervals * 60 * 1000;
    }
}
