/*
 * Picks, preloads and shows ads for one ad position (the active ID) by walking an ordered list of
 * ad type codes read from the common config. Loading runs the whole list in one pass: each loader
 * starts its ad subsystem and at once calls tryLoadNextAd, so every type is preloaded in order.
 * Showing is a fallback chain: each show attempt moves to the next type only when its failure
 * callback fires, and success goes to the caller's AdListener, which is called at most once. A
 * 10-second timer reports failure if nothing settles first. The activity reference, active ID,
 * type lists and the two cursors live in one shared instance, so each load or show call overwrites
 * what the previous one set.
 */
package me.elrania.app.im.ad;

import android.app.Activity;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialCacheListener;
import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.ad.scheme.watchvideo.WatchVideoStrategy;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.videoffer.dialog.VideoOfferManager;
import me.elrania.app.im.ad.videoffer.dialog.offer.OfferManager;
import me.elrania.app.im.entity.UnitTypeList;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.IntersititalManagerListenerAdapter;
import me.elrania.app.im.mvp.modules.ad.nativead.interstitial.NativeInterstitialManager;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManager;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManagerListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class DtAdCenter {

    /**
     * Returns the single instance held by DtAdCenterHolder, so every caller shares the fields
     * below.
     */
    public static DtAdCenter getInstance() {
        return DtAdCenterHolder.INSTANCE;
    }

    /**
     * Timeout for the current show call; createTimeOutTimer stops any earlier one first, so at
     * most one is running.
     */
    private DTTimer mTimeOutTimer;

    /**
     * Held weakly so this singleton does not keep the activity alive. Load and show methods return
     * early when it has been cleared. On the show path that early return neither advances nor
     * reports, so the timeout reports the failure.
     */
    private WeakReference<Activity> mActivityRef;
    /**
     * Set by showAdWithActiveId and cleared by the first success or failure report, which makes
     * every later report a no-op.
     */
    private AdListener mActiveAdListener;

    private static final String TAG = "DtAdCenter";
    private UnitTypeList mUnitTypeList = null;
    /**
     * Parsed with Integer.parseInt by most loaders and showers, so it must be a numeric string or
     * those calls throw NumberFormatException. initAdList may replace it with the fallback
     * position.
     */
    private String mActiveId;
    /**
     * Ordered type codes for the position. Both the load cursor and the show cursor walk this same
     * list.
     */
    private ArrayList<Integer> mAdTypeList = new ArrayList<>();
    private ArrayList<Integer> mNativeAdTypeList = new ArrayList<>();
    private ArrayList<Integer> mNativeOfferAdTypeList = new ArrayList<>();
    /**
     * Index of the next entry to try. It is advanced before dispatch, so a failure callback that
     * comes back in continues from the following entry.
     */
    private int mCurrentShowAdTypeIndex = 0;
    private int mCurrentLoadAdTypeIndex = 0;

    /**
     * Codes as they appear in the comma-separated type list. AD_TYPE_CUSTOM has no case in either
     * switch, so it is skipped like any unknown code.
     */
    private static final int AD_TYPE_VIDEO = 1;
    private static final int AD_TYPE_INTERSTITIAL = 2;
    private static final int AD_TYPE_NATIVE = 3;
    private static final int AD_TYPE_NATIVE_OFFER = 4;
    private static final int AD_TYPE_CUSTOM = 5;

    /**
     * Checks only the interstitial and video strategies. Cached native ads and offers do not
     * count.
     */
    public boolean hasAdCache() {
        return (InterstitialStrategyManager.getInstance().isAdLoaded()
                || WatchVideoStrategy.getInstance().isCachedVideo());
    }

    /**
     * Load ads with active ID
     * @param activity The activity you call this method. You must pass activity here, otherwise
     *                  ad load failed.
     * @param activeId The active ID you want to load ad for.
     */
    public void loadAdWithActiveId(Activity activity, final String activeId) {
        mActivityRef = new WeakReference<>(activity);
        mActiveId = activeId;
        // Starts preloading from the first configured type.
        mCurrentLoadAdTypeIndex = 0;
        // Config or parse errors are swallowed. If one happens after mUnitTypeList is set, the
        // type lists keep whatever values the previous call left.
        try {
            initAdList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A single call is enough, because each loader calls tryLoadNextAd again and so chains
        // through the whole list.
        tryLoadNextAd();
    }

    /**
     * Show ad with active ID
     * @param activity The activity you call this method. You must pass activity here, otherwise
     *                  ad show failed.
     * @param activeId The active ID you want to show ad for
     * @param listener You can get ad show failed or success event from the listener param
     */
    public void showAdWithActiveId(Activity activity, String activeId, AdListener listener) {
        mActivityRef = new WeakReference<>(activity);
        this.mActiveAdListener = listener;
        this.mActiveId = activeId;
        // Starts the fallback chain from the first type.
        mCurrentShowAdTypeIndex = 0;
        try {
            initAdList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Started before the first attempt so that a success or failure reported during
        // tryShowNextAd can cancel it.
        createTimeOutTimer();
        tryShowNextAd();
    }

    /**
     * Per show call, at most one of these methods is invoked, once, with the position actually
     * used (possibly the fallback ID).
     */
    public interface AdListener {
        void onAdShowSuccess(String activeId);

        void onAdShowFail(String activeId);
    }

    /**
     * Success for the offer path comes only from here, because showNativeOffer reports nothing
     * when it opens a dialog. If the timeout has already fired, the listener is null and only the
     * timer cleanup runs.
     */
    public void nativeOfferInstallSuccess() {
        TZLog.i(TAG, "nativeOfferInstallSuccess");
        responseAdShowSuccessListener();
        destroyTimeOutTimer();
    }

    /**
     * One timer of 10 * 1000 = 10000 ms. When it fires it reports failure, and any later success
     * callback from a slow provider then finds no listener.
     */
    private void createTimeOutTimer() {
        destroyTimeOutTimer();
        mTimeOutTimer = new DTTimer(10 * 1000, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer timer) {
                TZLog.i(TAG, "10s time out onAdShowFail");
                responseAdShowFailListener();
                destroyTimeOutTimer();
            }
        });
        mTimeOutTimer.startTimer();
    }

    /**
     * Safe to call repeatedly; after the first call it does nothing.
     */
    private void destroyTimeOutTimer() {
        if (mTimeOutTimer != null) {
            mTimeOutTimer.stopTimer();
            mTimeOutTimer = null;
        }
    }

    /**
     * Collects codes from every bean whose ad position matches, not only the first. For example,
     * typeList "2,1" gives [2, 1]. Entries are parsed without trimming, so "2, 1" throws
     * NumberFormatException, which reaches the catch in the public callers.
     */
    private ArrayList<Integer> getAdList() {
        ArrayList<Integer> adList = new ArrayList<>();
        if (mUnitTypeList != null) {
            List<UnitTypeList.UnitTypeListBean> list = mUnitTypeList.getUnitTypeList();
            for (int i = 0; i < list.size(); i++) {
                if (mActiveId.equals(list.get(i).getAdPosition())) {
                    String typeArrStr = list.get(i).getTypeList();
                    if (!org.apache.commons.lang.StringUtils.isEmpty(typeArrStr)) {
                        String[] adArray = typeArrStr.split(",");
                        for (String aAdArray : adArray) {
                            adList.add(Integer.valueOf(aAdArray));
                        }
                    }
                }
            }
        }

        TZLog.i(TAG, "getTypeList adList = " + adList.toString());
        return adList;
    }

    /**
     * Unlike getAdList, this uses only the first matching bean.
     */
    private ArrayList<Integer> getNativeList() {
        ArrayList<Integer> adList = new ArrayList<>();
        UnitTypeList.UnitTypeListBean unitTypeListBean = getUnitTypeListBean(mActiveId);
        if (unitTypeListBean != null) {
            String typeArrStr = unitTypeListBean.getNativeTypeAdList();
            if (!org.apache.commons.lang.StringUtils.isEmpty(typeArrStr)) {
                String[] adArray = typeArrStr.split(",");
                for (String aAdArray : adArray) {
                    adList.add(Integer.valueOf(aAdArray));
                }
            }
        }

        // With no configured native providers, it falls back to the single
        // AD_PROVIDER_TYPE_ADMOB_NATIVE entry, so the list is never empty.
        if (adList.size() == 0) {
            adList.add(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        }

        TZLog.i(TAG, "getNativeList adList = " + adList.toString());
        return adList;
    }

    /**
     * Same rules as getNativeList, applied to the native-offer field.
     */
    private ArrayList<Integer> getNativeOfferAdTypeList() {
        ArrayList<Integer> adList = new ArrayList<>();
        UnitTypeList.UnitTypeListBean unitTypeListBean = getUnitTypeListBean(mActiveId);
        if (unitTypeListBean != null) {
            String typeArrStr = unitTypeListBean.getNativeOfferTypeAdList();
            if (!org.apache.commons.lang.StringUtils.isEmpty(typeArrStr)) {
                String[] adArray = typeArrStr.split(",");
                for (String aAdArray : adArray) {
                    adList.add(Integer.valueOf(aAdArray));
                }
            }
        }

        if (adList.size() == 0) {
            adList.add(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        }

        TZLog.i(TAG, "getNativeOfferAdTypeList adList = " + adList.toString());
        return adList;
    }

    /**
     * Returns the first bean whose ad position equals activeId, or null when the config or its
     * list is missing or nothing matches.
     */
    private UnitTypeList.UnitTypeListBean getUnitTypeListBean(String activeId) {
        if (mUnitTypeList != null) {
            List<UnitTypeList.UnitTypeListBean> list = mUnitTypeList.getUnitTypeList();
            if(list != null) {
                for (int i = 0; i < list.size(); i++) {
                    String currentActiveId = activeId;
                    if (currentActiveId.equals(list.get(i).getAdPosition())) {
                        return list.get(i);
                    }
                }
            }
        }
        return null;
    }

    /**
     * The fallback ID must be set before the native lists are built, so all three lists describe
     * the same position. If the fallback position has no types either, mAdTypeList stays empty:
     * loading does nothing and showing fails at once.
     */
    private void initAdList() {
        mUnitTypeList = AdConfig.getInstance().getCommonConfig().getUnitTypeList();
        mAdTypeList = getAdList();
        if (mAdTypeList.size() == 0) {
            // Fall back to the default ad position
            mActiveId = "10001";
            mAdTypeList = getAdList();
        }
        mNativeAdTypeList = getNativeList();
        mNativeOfferAdTypeList = getNativeOfferAdTypeList();
    }


    /**
     * There is no else branch. Reaching the end of the list simply ends the preload chain, with
     * nothing reported.
     */
    private void tryLoadNextAd() {
        if (mAdTypeList != null && mCurrentLoadAdTypeIndex < mAdTypeList.size()) {
            int curLoadAdType = mAdTypeList.get(mCurrentLoadAdTypeIndex);
            TZLog.i(TAG, "tryLoadNextAd adType = " + curLoadAdType);
            mCurrentLoadAdTypeIndex++;
            loadAdWithType(curLoadAdType);
        }
    }

    private void loadAdWithType(int adType) {
        switch (adType) {
            case AD_TYPE_VIDEO:
                loadAdVideo();
                break;
            case AD_TYPE_INTERSTITIAL:
                loadInterstitial(Integer.parseInt(mActiveId));
                break;
            case AD_TYPE_NATIVE:
                loadNativeInterstitial();
                break;
            case AD_TYPE_NATIVE_OFFER:
                loadNativeOffer();
                break;
            // Unknown codes, including AD_TYPE_CUSTOM, are skipped in the same pass.
            default:
                tryLoadNextAd();
                break;
        }
    }

    /**
     * Trace with list [2, 3]: index 0 shows the interstitial and becomes 1; onAdAllFailed shows
     * native and makes it 2; onAllAdLoadFailed then finds 2 == size, stops the timer and reports
     * failure.
     */
    private void tryShowNextAd() {
        if (mAdTypeList != null && mCurrentShowAdTypeIndex < mAdTypeList.size()) {
            int curShowAdType = mAdTypeList.get(mCurrentShowAdTypeIndex);
            TZLog.i(TAG, "tryShowNextAd adType = " + curShowAdType);
            mCurrentShowAdTypeIndex++;
            showAdWithType(curShowAdType);
        } else {
            TZLog.i(TAG, "tryShowNextAd onAdShowFail");
            destroyTimeOutTimer();
            responseAdShowFailListener();
            TZLog.i(TAG, "tryShowNextAd Don't have next ad ");
        }
    }

    private void showAdWithType(int adType) {
        switch (adType) {
            case AD_TYPE_VIDEO:
                // Only the video show is posted to the main thread. The other types run on the
                // calling thread.
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        showAdVideo();
                    }
                });
                break;
            case AD_TYPE_INTERSTITIAL:
                showInterstitial(Integer.parseInt(mActiveId));
                break;
            case AD_TYPE_NATIVE:
                showNativeInterstitial(Integer.parseInt(mActiveId));
                break;
            case AD_TYPE_NATIVE_OFFER:
                showNativeOffer();
                break;
            default:
                tryShowNextAd();
                break;
        }
    }

    /**
     * Starts the video strategy for the position and continues the chain. If the activity is gone,
     * later types are not preloaded.
     */
    private void loadAdVideo() {
        TZLog.i(TAG, "loadAdVideo");
        if (mActivityRef.get() == null) {
            return;
        }
        WatchVideoStrategyManager.getInstance().init(mActivityRef.get(), Integer.parseInt(mActiveId));
        tryLoadNextAd();
    }

    /**
     * Success is reported only on completion, not when the ad starts showing. A video completed
     * after the 10-second timeout therefore finds the failure already reported.
     */
    private void showAdVideo() {
        TZLog.i(TAG, "showAdVideo");
        if (mActivityRef.get() == null) {
            return;
        }
        VideoInterstitialCenter.getInstance().showAdVideo(mActivityRef.get(), Integer.parseInt(mActiveId), new WatchVideoStrategyManagerListener() {
            @Override
            public void onAdAllStartLoading() {

            }

            @Override
            public void onAdAllFailed() {
                // Moves on to the next configured type only when every video source has failed.
                tryShowNextAd();
            }

            @Override
            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdLoadError(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdShowing(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdPlayError(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdClosed(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdClick(AdInstanceConfiguration config) {

            }

            @Override
            public void onAdComplete(AdInstanceConfiguration config) {
                destroyTimeOutTimer();
                responseAdShowSuccessListener();
            }
        });
    }

    /**
     * For blacklisted users this returns without continuing the chain, so types after this one are
     * not preloaded. The adapter is empty because preloading reports nothing back.
     */
    private void loadNativeInterstitial() {
        TZLog.i(TAG, "loadNativeInterstitial");
        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, " black_user loadNativeInterstitial loadNextEndAd and return");
            return;
        }
        NativeInterstitialManager.getInstance().preloadNativeInterstitialWithAdlist(
                new IntersititalManagerListenerAdapter() {
                    @Override
                    public void onAdClicked(int adType) {
                    }

                    @Override
                    public void onAdClose(int adType) {
                    }

                    @Override
                    public void onAdImpression(int adType) {
                    }

                    @Override
                    public void onAdLoadFaild(int adType) {

                    }

                    @Override
                    public void onAdLoaded(int adType) {
                    }

                    @Override
                    public void onAdShowed(int adType) {
                    }

                    @Override
                    public void onAllAdLoadFailed(List<Integer> adList) {
                    }
                }
                , mNativeAdTypeList);
        tryLoadNextAd();
    }

    /**
     * rewardId is the parsed active ID. A cached ad is shown at once; otherwise loadAndPlay loads
     * and then shows, both using the same native provider list.
     */
    private void showNativeInterstitial(int rewardId) {
        TZLog.i(TAG, "showNativeInterstitial");
        if (mActivityRef.get() == null) {
            return;
        }
        // Blacklisted users skip this type in the fallback chain instead of stopping it.
        if (ToolsForAd.isNativeAdInBlackList()) {
            tryShowNextAd();
            return;
        }
        MyNativeIntersititalManagerListener myNativeAdListener = new MyNativeIntersititalManagerListener();
        if (NativeInterstitialManager.getInstance().isAdCached()) {
            TZLog.i(TAG, "showNativeInterstitial show immediately");
            NativeInterstitialManager.getInstance().showNativeInterstitialIfCached(mActivityRef.get(), myNativeAdListener, mNativeAdTypeList, rewardId);
        } else {
            TZLog.i(TAG, "showNativeInterstitial load and play");
            NativeInterstitialManager.getInstance().loadAndPlay(mActivityRef.get(), myNativeAdListener, mNativeAdTypeList, rewardId);
        }
    }

    /**
     * A new instance is made for each show attempt. Success is reported on impression, not on
     * onAdShowed, and only onAllAdLoadFailed advances the chain.
     */
    private class MyNativeIntersititalManagerListener extends IntersititalManagerListenerAdapter {
        @Override
        public void onAdLoaded(int adType) {
            TZLog.i(TAG, "showNativeInterstitial onAdLoaded adType = " + adType);
        }

        @Override
        public void onAdShowed(int adType) {
            TZLog.i(TAG, "showNativeInterstitial onAdShowed adType = " + adType);
        }

        @Override
        public void onAdImpression(int adProviderType) {
            TZLog.i(TAG, "showNativeInterstitial onAdShowSuccess adProviderType = " + adProviderType);
            destroyTimeOutTimer();
            responseAdShowSuccessListener();
        }

        @Override
        public void onAdLoadFaild(int adType) {
            TZLog.i(TAG, "showNativeInterstitial onAdLoadFaild adType = " + adType);
        }

        @Override
        public void onAdClose(int adType) {
            TZLog.i(TAG, "showNativeInterstitial onAdClose adType = " + adType);
        }

        @Override
        public void onAdClicked(int adType) {
            TZLog.i(TAG, "showNativeInterstitial onAdClicked adType = " + adType);
        }

        @Override
        public void onAllAdLoadFailed(List<Integer> adList) {
            TZLog.i(TAG, "showNativeInterstitial onAllAdLoadFailed adList = " + adList.toString());
            tryShowNextAd();
        }
    }


    /**
     * Preloads the offer for the position with no listener and then continues the chain. The
     * activity passed may be null, since it is not checked here.
     */
    private void loadNativeOffer() {
        TZLog.i(TAG, "loadNativeOffer");
        OfferManager.getInstance().preloadOffer(mActivityRef.get(), Integer.parseInt(mActiveId),
                null);
        tryLoadNextAd();
    }

    /**
     * When the check fails, the activity being gone also leaves the result to the timeout.
     */
    private void showNativeOffer() {
        TZLog.i(TAG, "showNativeOffer");
        if (mActivityRef.get() == null) {
            return;
        }
        // The video offer path is checked first and uses the fixed position string "28", not
        // mActiveId.
        if (VideoOfferManager.getInstance().canShowOffer()) {
            TZLog.i(TAG, "abc video showLastAd show video offer");
            VideoOfferManager.getInstance().showOfferDialog(mActivityRef.get(), "28");
        } else {
            // The position must be non-empty and pass canShowOffer. Otherwise this type is skipped.
            if (!org.apache.commons.lang.StringUtils.isEmpty(mActiveId) && OfferManager.getInstance().canShowOffer(Integer.parseInt(mActiveId))) {
                TZLog.i(TAG, "showNativeOffer canShowOfferForDtAdCenter true");
                OfferManager.getInstance().showOfferDialog(mActivityRef.get(), Integer.parseInt(mActiveId), null, false);
            } else {
                TZLog.i(TAG, "showNativeOffer canShowOfferForDtAdCenter false");
                tryShowNextAd();
            }
        }
    }

    /**
     * Order matters here: the filter of blacklisted provider types is applied before init and
     * load, so those providers are excluded from this load. The cache listener only logs.
     */
    private void loadInterstitial(int id) {
        TZLog.i(TAG, "loadInterstitial");
        if (mActivityRef.get() == null) {
            return;
        }
        int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
        InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
        InterstitialStrategyManager.getInstance().init(mActivityRef.get(), id);
        InterstitialStrategyManager.getInstance().setInterstitialCacheListener(new InterstitialCacheListener() {
            @Override
            public void onCache(AdInstanceConfiguration config) {
                TZLog.i(TAG, "loadInterstitial onAdLoadSucceeded_adProviderType=" + config.adProviderType);
            }
        });
        InterstitialStrategyManager.getInstance().load(id);
        tryLoadNextAd();
    }

    /**
     * Success is reported when the ad starts showing. The later onAdClosed report is then a no-op
     * because the listener was cleared.
     */
    private void showInterstitial(int id) {
        TZLog.i(TAG, "showInterstitial");
        if (mActivityRef.get() == null) {
            return;
        }
        VideoInterstitialCenter.getInstance().showInterstitial(mActivityRef.get(), id, new VideoInterstitialStategyListener() {
            @Override
            public void onAdAllStartLoading() {

            }

            @Override
            public void onAdAllFailed() {
                tryShowNextAd();
            }

            @Override
            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                destroyTimeOutTimer();
                responseAdShowSuccessListener();
            }

            @Override
            public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                responseAdShowSuccessListener();
            }

            @Override
            public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {

            }

            @Override
            public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {

            }
        });
    }

    /**
     * Clears the listener after notifying it, which makes later success or failure reports from
     * overlapping callbacks or the timer do nothing.
     */
    private void responseAdShowSuccessListener() {
        if (mActiveAdListener != null) {
            mActiveAdListener.onAdShowSuccess(mActiveId);
            mActiveAdListener = null;
        }
    }

    /**
     * Same single-use rule as the success report. It does not stop the timer itself, so callers do
     * that.
     */
    private void responseAdShowFailListener() {
        if (mActiveAdListener != null) {
            mActiveAdListener.onAdShowFail(mActiveId);
            mActiveAdListener = null;
        }
    }

    /**
     * INSTANCE is created when this holder class is first initialized, which happens on the first
     * getInstance call.
     */
    public abstract static class DtAdCenterHolder {
        public static DtAdCenter INSTANCE = new DtAdCenter();
    }
}
