/*
 * Holds, for each screen or flow, an ordered list of native ad provider types, plus two maps from
 * an int key to such a list: one by ad position and one by dynamic placement. The named list
 * getters hand back the stored list itself, while the two map lookups return a fresh copy, so
 * callers such as AdListManager can work on the result without touching the config. The ratio
 * control is kept as a string and parsed into a new NativeAdRatioControl on each request.
 */
package me.elrania.app.im.ad;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Which native ad providers each screen shows, as provider type lists in order, and the native ad
 * ratio control. Read from the ad config JSON with Gson.
 */
public class NativeAdConfig {
    /**
     * Kept as text and parsed into a new NativeAdRatioControl on every getNativeAdRatioControl
     * call.
     */
    private String nativeAdRatioControl = "";
    /**
     * Each list starts empty, so a config without the key gives an empty list rather than null;
     * the getters below return these lists themselves, so a caller's edits reach every later
     * reader.
     */
    private List<Integer> endShowNativeAdList = new ArrayList<>();
    private List<Integer> watchVideoEndShowNativeAdList = new ArrayList<>();
    private List<Integer> endCallEndShowNativeAdList = new ArrayList<>();
    private List<Integer> loadingNativeAdList = new ArrayList<>();
    private List<Integer> endCallLoadingNativeAdList = new ArrayList<>();
    private List<Integer> checkinLoadingNativeAdList = new ArrayList<>();
    private List<Integer> waitLoadingAdList = new ArrayList<>();
    private List<Integer> lotteryPurchaseLoadingNativeAdList = new ArrayList<>();
    private List<Integer> lotteryClaimLoadingNativeAdList = new ArrayList<>();
    private List<Integer> lotteryCheckLoadingNativeAdList = new ArrayList<>();
    private List<Integer> drawLotteryNativeAdList = new ArrayList<>();
    private List<Integer> callRecentsNativeAdList = new ArrayList<>();
    private List<Integer> callEndDynamicADListExtra = new ArrayList<>();
    private List<Integer> msgListPageDynamicADListExtra = new ArrayList<>();
    private List<Integer> nonIncentiveEx = new ArrayList<>();
    private List<Integer> nonIncentiveNoFree = new ArrayList<>();
    /**
     * 0 when the config omits it.
     */
    private int callRecentsPeriod;
    /**
     * Read by getAdListByPosition and getDynamicAdListByPlacement, which copy the list they find.
     */
    private Map<Integer, List<Integer>> adListByPosition = new HashMap<>();
    private Map<Integer, List<Integer>> dynamicAdListByPlacement = new HashMap<>();

    public NativeAdRatioControl getNativeAdRatioControl() {
        return new NativeAdRatioControl(nativeAdRatioControl);
    }

    public List<Integer> getEndShowNativeAdList() {
        return endShowNativeAdList;
    }

    public List<Integer> getWatchVideoEndShowNativeAdList() {
        return watchVideoEndShowNativeAdList;
    }

    public List<Integer> getEndCallEndShowNativeAdList() {
        return endCallEndShowNativeAdList;
    }

    public List<Integer> getLoadingNativeAdList() {
        return loadingNativeAdList;
    }

    public List<Integer> getEndCallLoadingNativeAdList() {
        return endCallLoadingNativeAdList;
    }

    public List<Integer> getCheckinLoadingNativeAdList() {
        return checkinLoadingNativeAdList;
    }

    public List<Integer> getWaitLoadingAdList() {
        return waitLoadingAdList;
    }

    public List<Integer> getLotteryPurchaseLoadingNativeAdList() {
        return lotteryPurchaseLoadingNativeAdList;
    }

    public List<Integer> getLotteryClaimLoadingNativeAdList() {
        return lotteryClaimLoadingNativeAdList;
    }

    public List<Integer> getLotteryCheckLoadingNativeAdList() {
        return lotteryCheckLoadingNativeAdList;
    }

    public List<Integer> getDrawLotteryNativeAdList() {
        return drawLotteryNativeAdList;
    }

    public List<Integer> getCallRecentsNativeAdList() {
        return callRecentsNativeAdList;
    }

    public List<Integer> getCallEndDynamicADListExtra() {
        return callEndDynamicADListExtra;
    }

    public List<Integer> getMsgListPageDynamicADListExtra() {
        return msgListPageDynamicADListExtra;
    }

    public List<Integer> getNonIncentiveEx() {
        return nonIncentiveEx;
    }

    public List<Integer> getNonIncentiveNoFree() {
        return nonIncentiveNoFree;
    }

    public int getCallRecentsPeriod() {
        return callRecentsPeriod;
    }

    /**
     * The native ad list of an ad position; empty when the config names none.
     */
    public List<Integer> getAdListByPosition(int adPosition) {
        // For example, position 3 with no entry gives a new empty list, and a stored [34, 1] comes
        // back as a separate list [34, 1] that the caller may change without altering the map.
        List<Integer> list = adListByPosition.get(adPosition);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /**
     * The dynamic (server-ordered) native ad list of a placement; empty when the config names none.
     */
    public List<Integer> getDynamicAdListByPlacement(int adPlacement) {
        // Same copy rule as getAdListByPosition, so AdListManager's filtering gets a list apart
        // from the stored one.
        List<Integer> list = dynamicAdListByPlacement.get(adPlacement);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }
}
