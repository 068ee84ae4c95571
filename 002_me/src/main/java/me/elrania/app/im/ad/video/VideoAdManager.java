/*
 * Singleton that tracks per-click video ad state and drives the interstitial strategy manager.
 * Each clickVideo call bumps clickTime and zeroes three markers; a marker equal to clickTime means
 * its step (playing, last ad, video after video) already happened for this click, so setters copy
 * clickTime into a marker and queries compare against it. isCacheVideoCanPlay adds the lock,
 * native interstitial, activity and dialog checks. The listener-based loadInterstitial races a
 * five-second timeout against the cache callback, and playCacheAd reports events, reloads and
 * requests a reward on close.
 */
package me.elrania.app.im.ad.video;

import android.app.Activity;

import com.elrania.adcore.ad.scheme.watchvideo.GetInterstitialAdListener;
import com.elrania.adcore.ad.scheme.watchvideo.InterstitialCacheListener;
import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.elrania.adcore.data.EventConstant;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.AdManager;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.adinterface.IVideoAdManager;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.baseadlibrary.ad.abstracts.AbstractAdPlayCallbackListener;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

/**
 * Video Ad Management class
 */
public class VideoAdManager implements IVideoAdManager {
    private static final String TAG = "VideoAdManager";

    private boolean mIsShowVideo = false;
    private boolean mCanPlayCacheVideo = true;

    /**
     * clickTime counts clicks; each counter below stores the clickTime at which its step last
     * happened, and 0 means not done for the current click once clickTime is at least 1.
     */
    private int clickTime = 0;
    private int currentPlayForTime = 0;
    private int currentLastAdForTime = 0;
    private int currentVideoAdAfterVideoCount = 0;
    /**
     * Set through setCurrentVideoLock and cleared on every playCacheAd close; while true,
     * isCacheVideoCanPlay returns false.
     */
    private boolean currentVideoLock = false;
    private boolean isShowingNativeAdInterstitial = false;

    private GetInterstitialAdListener mGetInterstitialAdListener;
    private Timer mLoadTimer;
    private TimerTask mLoadTask;
    /**
     * Set when a cached ad arrives with nobody waiting for it, and cleared when an ad is handed to
     * a listener, starts playing, succeeds, closes or times out.
     */
    public boolean isHasAdCache = false;

    public static VideoAdManager getInstance() {
        return VideoAdManagerHolder.getInstance();
    }

    /**
     * The instance is created when the holder class is first initialized, which the JVM does once
     * and thread-safely on the first getInstance call.
     */
    public static abstract class VideoAdManagerHolder {
        private static VideoAdManager instance = new VideoAdManager();

        public static VideoAdManager getInstance() {
            return instance;
        }
    }

    /**
     * Video Ad cache list
     */
    List<Integer> cachedVideoTypeList = new ArrayList<>();

    /**
     * Whether the last Video Ad can still be played for this click
     * @return
     */
    @Override
    public boolean canPlayLastAd() {
        // Before any click both values are 0, so this is false; after clickVideo makes clickTime 1
        // it is true until playLastAd stores 1.
        return currentLastAdForTime != clickTime;
    }

    /**
     * This click cancel auto play Video Ad
     */
    @Override
    public void cancelAutoPlay() {
        TZLog.i(TAG, "cancelAutoPlay");
        // Marking the click as played makes isCurrentClickVideoPlayed true, which blocks
        // isCacheVideoCanPlay until the next click.
        currentPlayForTime = clickTime;
    }

    /**
     * Click Video Ad
     */
    @Override
    public void clickVideo() {
        TZLog.i(TAG, "clickVideo clickTime = " + clickTime);
        // Incrementing and then zeroing the markers guarantees they differ from clickTime, so
        // every per-click step becomes available again, e.g. clickTime goes from 2 to 3 while the
        // markers read 0.
        clickTime++;
        currentPlayForTime = 0;
        currentLastAdForTime = 0;
        currentVideoAdAfterVideoCount = 0;
        isShowingNativeAdInterstitial = false;
    }

    @Override
    public List<Integer> getCachedAdList() {
        List<Integer> cachedAdList = AdManager.getInstance().getCachedAdList();
        // A fresh copy is kept here, so later removals from cachedVideoTypeList do not touch the
        // list returned to the caller.
        cachedVideoTypeList = new ArrayList<>(cachedAdList);
        TZLog.i(TAG, "getCachedAdList cachedVideoTypeList = " + Arrays.toString(cachedAdList.toArray()));
        return cachedAdList;
    }

    /**
     * Get Video Ad Type
     * @return adType
     */
    @Override
    public int getCachedVideo() {
        int adType = 0;
        if (cachedVideoTypeList != null && cachedVideoTypeList.size() > 0) {
            // Takes the oldest entry, so repeated calls walk the cache in order; 0 means the list
            // was empty or null.
            adType = cachedVideoTypeList.remove(0);
        }
        TZLog.i(TAG, "getCachedVideo adType = " + adType);
        return adType;
    }

    /**
     * Video Ad can play
     * @param adType Ad Type
     * @return boolean
     */
    @Override
    public boolean isCacheVideoCanPlay(int adType) {
        DTActivity currentActivity = DTApplication.getInstance().getCurrentActivity();
        TZLog.d(TAG, "isCacheVideoCanPlay adType = " + adType + " ; currentPlayForTime = " + currentPlayForTime + " ; clickTime = " + clickTime + " ; inBackground = " + DTApplication.getInstance().isAppInBackground() + " ; currentActivity = " + currentActivity);
        // All six conditions must hold: no play yet for this click, a GetCreditsActivity in front,
        // app in the foreground, no lock, no native interstitial showing and no video dialog; the
        // result is also kept in mCanPlayCacheVideo.
        if (!isCurrentClickVideoPlayed() &&
                currentActivity != null && currentActivity instanceof GetCreditsActivity &&
                !DTApplication.getInstance().isAppInBackground() &&
                !isCurrentVideoLock() && !isShowNativeAdInterstitial() &&
                !VideoDialogManager.getInstance().isDialogShow()) {
            mCanPlayCacheVideo = true;
        } else {
            mCanPlayCacheVideo = false;
        }
        TZLog.i(TAG, "isCacheVideoCanPlay adType = " + adType + " ; mCanPlayCacheVideo = " + mCanPlayCacheVideo + " ; currentActivity = " + DTApplication.getInstance().getCurrentActivity());
        return mCanPlayCacheVideo;
    }

    /**
     * Whether there is the Video Ad already cached
     * @return boolean
     */
    @Override
    public boolean isCachedVideo() {
        // Unlike getCachedAdList, this keeps the returned list object itself, so getCachedVideo,
        // removeVideoAdType and setVideoCached then operate on that same object.
        cachedVideoTypeList = AdManager.getInstance().getCachedAdList();

        if(cachedVideoTypeList != null){
            TZLog.d(TAG, "isCachedVideo cachedVideoTypeList = " + Arrays.toString(cachedVideoTypeList.toArray()));
        } else {
            TZLog.d(TAG, "isCachedVideo cachedVideoTypeList = null");

        }
        return cachedVideoTypeList != null && cachedVideoTypeList.size() > 0;
    }

    /**
     * Whether the Video Ad for current click has been played
     * @return boolean
     */
    @Override
    public boolean isCurrentClickVideoPlayed() {
        TZLog.d(TAG, "isCurrentClickVideoPlayed currentPlayForTime = " + currentPlayForTime + " clickTime = " + clickTime);
        // True before the first click, when both are 0, and after videoPlayed or cancelAutoPlay
        // for the current click.
        return currentPlayForTime == clickTime;
    }

    /**
     * Whether is Video should be lock
     * @return boolean
     */
    @Override
    public boolean isCurrentVideoLock() {
        TZLog.i(TAG, "isCurrentVideoLock currentVideoLock = " + currentVideoLock);
        return currentVideoLock;
    }

    /**
     * Whether is NativeAd Interstitial ad showing
     * @return boolean
     */
    public boolean isShowNativeAdInterstitial() {
        TZLog.i(TAG, "isShowNativeAdInterstitial isShowingNativeAdInterstitial = " + isShowingNativeAdInterstitial);
        return isShowingNativeAdInterstitial;
    }

    /**
     * Whether is Video is showing
     * @return boolean
     */
    @Override
    public boolean isShowVideo() {
        TZLog.i(TAG, "isShowVideo mIsShowVideo = " + mIsShowVideo);
        return mIsShowVideo;
    }

    /**
     * Check Video Ad |isVideoAfterVideoAdHadNotShowedForCurrentClick|
     * @return boolean |isVideoAfterVideoAdHadNotShowedForCurrentClick|
     */
    @Override
    public boolean isVideoAfterVideoAdHadNotShowedForCurrentClick() {
        TZLog.i(TAG, "isVideoAfterVideoAdHadNotShowedForCurrentClick = " + (currentVideoAdAfterVideoCount != clickTime));
        // After the third click clickTime is 3 and the counter 0, so this is true until
        // showVideoAfterVideoAd stores 3.
        return currentVideoAdAfterVideoCount != clickTime;
    }

    /**
     * Load Video Interstitial
     * @param activity
     * @param adPlacementId AdPlacementId
     */
    public void loadInterstitial(Activity activity, int adPlacementId) {
        TZLog.i(TAG, "loadInterstitial");
        if (activity == null) {
            TZLog.e(TAG, "loadInterstitial activity is null");
            return;
        }
        try {
            // Blacklisted provider types are handed over as a filter before init; any exception
            // from config or init returns before a listener is set or a load starts.
            int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
            if (blackAdTypes != null) {
                InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
            }

            // Init uses placement 34 here, while the load below uses the caller's adPlacementId.
            InterstitialStrategyManager.getInstance().init(activity, 34);
        } catch (Exception e) {
            TZLog.e(TAG, "loadInterstitial init failed");
            return;
        }
        // This listener only logs and sets isHasAdCache; no GetInterstitialAdListener is notified
        // and no timeout runs on this path.
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(new VideoInterstitialStategyListenerAdapter() {
            @Override
            public void onAdCached(AdInstanceConfiguration config) {
                TZLog.i(TAG, "bill  loadInterstitial onAdCached adProviderType = " + config.adProviderType);
                isHasAdCache = true;
            }
            @Override
            public void onAdClosed(AdInstanceConfiguration configuration) {
                TZLog.i(TAG, "loadInterstitial onAdClosed adProviderType");
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration config) {
                TZLog.i(TAG, "loadInterstitial onAdComplete adProviderType = " + config.adProviderType);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration configuration) {
                TZLog.i(TAG, "loadInterstitial onAdShowing adProviderType = " + configuration.adProviderType);
            }

            @Override
            public void onAdAllFailed() {
                TZLog.i(TAG, "loadInterstitial onAdAllFailed interstitial is not shown, showing next end ad");
            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration config) {
                TZLog.i(TAG, "loadInterstitial onAdStartLoading adProviderType = " + config.adProviderType);
            }

            @Override
            public void onAdAllStartLoading() {

            }
        });
        InterstitialStrategyManager.getInstance().load(adPlacementId);
    }

    /**
     * NativeAd Interstitial ad on closed
     */
    public void onNativeAdInterstitialClosed() {
        TZLog.i(TAG, "onNativeAdInterstitialClosed");
        isShowingNativeAdInterstitial = false;
    }

    /**
     * NativeAd Interstitial ad on opened
     */
    public void onNativeAdInterstitialOpened() {
        TZLog.i(TAG, "onNativeAdInterstitialOpened");
        isShowingNativeAdInterstitial = true;
    }

    /**
     * play Cache Ad
     * @param activity
     * @param adPlacementId AdPlacementId
     */
    public void playCacheAd(final Activity activity, final int adPlacementId) {
        TZLog.i(TAG, "bill  playCacheAd");
        InterstitialStrategyManager.getInstance().playCacheAd(new AbstractAdPlayCallbackListener() {
            @Override
            public void onAdPlayStart(AdInstanceConfiguration config) {
                super.onAdPlayStart(config);
                TZLog.i(TAG, "bill  onAdShowing adProviderType = " + config.adProviderType);
                EventConstant.event("adInterstitialCategory", "show_success", EventConstant.makeInterstitialLabel(config.adProviderType , adPlacementId, config.adPlacementId));
                // Clearing the flag when playback starts means the cached ad counts as used even
                // if playback later fails.
                isHasAdCache = false;
            }

            @Override
            public void onAdOpened(AdInstanceConfiguration config) {
                super.onAdOpened(config);
                TZLog.i(TAG, "bill onAdOpened adProviderType = " + config.adProviderType);
            }

            @Override
            public void onAdClick(AdInstanceConfiguration config) {
                super.onAdClick(config);
                EventConstant.event("adInterstitialCategory", "click", EventConstant.makeInterstitialLabel(config.adProviderType, adPlacementId, config.adPlacementId));
            }

            @Override
            public void onAdEnded(AdInstanceConfiguration config) {
                super.onAdEnded(config);
                TZLog.i(TAG, "bill  onAdEnded adProviderType = " + config.adProviderType);
            }

            @Override
            public void onAdPlaySucceeded(AdInstanceConfiguration config) {
                super.onAdPlaySucceeded(config);
                TZLog.i(TAG, "bill  onAdPlaySucceeded adProviderType = " + config.adProviderType);
                isHasAdCache = false;
            }

            @Override
            public void onAdPlayError(ErrorMsg errorMsg) {
                super.onAdPlayError(errorMsg);
                if (errorMsg == null) {
                    return;
                }
                TZLog.i(TAG, "bill  onAdPlayError errorMsg = " + errorMsg.getErrorMsg());
            }

            @Override
            public void onAdClosed(final AdInstanceConfiguration config) {
                super.onAdClosed(config);
                EventConstant.event("adInterstitialCategory", "close", EventConstant.makeInterstitialLabel(config.adProviderType, adPlacementId, config.adPlacementId));
                // On close the next interstitial is loaded at once with the same activity and
                // placement, and the lock is released so isCacheVideoCanPlay can pass again.
                isHasAdCache = false;
                loadInterstitial(activity, adPlacementId);
                VideoAdManager.getInstance().setCurrentVideoLock(false);
                // No reward is requested for placement 13 or for Tapjoy ads; otherwise a fixed 0.5
                // amount is requested for the provider type that was shown.
                if(adPlacementId != 13 && config.adProviderType != AdProviderType.AD_PROVIDER_TYPE_TAPJOY){
                    DTAdRewardCmd cmd = new DTAdRewardCmd();
                    cmd.adType = config.adProviderType;
                    cmd.amount = 0.5f;
                    TZLog.d(TAG, "bill   cmd.amount  = " + cmd.amount);
                    // The UUID takes the user ID as its high 64 bits and the close time in
                    // milliseconds as its low 64 bits, so two closes by one user in the same
                    // millisecond give the same id.
                    cmd.orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();
                    TpClient.getInstance().rewardAd(cmd);
                }
            }
        }, adPlacementId);
    }

    /**
     * Mark the last Video Ad as played for this click
     */
    @Override
    public void playLastAd() {
        // Copies the current click number, so canPlayLastAd stays false until clickVideo
        // increments clickTime.
        currentLastAdForTime = clickTime;
    }

    @Override
    public void removeVideoAdType(int adType) {
        if (cachedVideoTypeList != null) {
            // Walking backwards keeps removal at index i from shifting entries still to be
            // checked; every occurrence of adType is removed, with the Integer unboxed for the
            // comparison.
            for (int i = cachedVideoTypeList.size() - 1; i >= 0; i--) {
                if (cachedVideoTypeList.get(i) == adType) {
                    cachedVideoTypeList.remove(i);
                }
            }
        }
    }

    /**
     * Set whether Video is locked
     *
     * @param currentVideoLock
     */
    @Override
    public void setCurrentVideoLock(boolean currentVideoLock) {
        TZLog.i(TAG, "setCurrentVideoLock currentVideoLock = " + currentVideoLock);
        this.currentVideoLock = currentVideoLock;
    }

    /**
     * Set whether Video is showing
     *
     * @param isShowVideo
     * @param adType
     */
    @Override
    public void setShowVideo(boolean isShowVideo, int adType) {
        TZLog.i(TAG, "setShowVideo isShowVideo = " + isShowVideo + " ; adType = " + adType);
        mIsShowVideo = isShowVideo;
    }

    /**
     * Set Video Cached
     * @param adType
     */
    @Override
    public void setVideoCached(int adType) {
        TZLog.i(TAG, "setVideoCached adType = " + adType);
        if (cachedVideoTypeList != null) {
            // Appends at the end, so getCachedVideo returns types in the order they were cached;
            // duplicates are allowed.
            cachedVideoTypeList.add(adType);
        }
    }

    /**
     * After Video AD
     */
    @Override
    public void showVideoAfterVideoAd() {
        TZLog.i(TAG, "showVideoAfterVideoAd currentVideoAdAfterVideoCount = " + currentVideoAdAfterVideoCount + " clickTime = " + clickTime);
        // Marks video after video as shown for this click, so
        // isVideoAfterVideoAdHadNotShowedForCurrentClick is false until the next click.
        currentVideoAdAfterVideoCount = clickTime;
    }

    /**
     * Video has just been played
     * @param adType Ad Type
     */
    @Override
    public void videoPlayed(int adType) {
        TZLog.i(TAG, "videoPlayed adType = " + adType);
        // adType is only logged; the play mark is per click, not per type.
        currentPlayForTime = clickTime;
    }

    /**
     * Start a timeout for loading the Video Interstitial
     */
    private void startLoadTime() {
        // Any earlier timer is cancelled first, so only one timeout is pending at a time.
        clearLoadTimer();
        mLoadTimer = new Timer();
        mLoadTask = new TimerTask() {
            @Override
            public void run() {
                // Locks the manager, the same monitor the onCache callback uses, so the timeout
                // and onCache cannot both notify one listener: whichever runs second finds it
                // null.
                synchronized (VideoAdManager.this) {
                    if (mGetInterstitialAdListener != null) {
                        TZLog.i(TAG, "bill  onTime");
                        mGetInterstitialAdListener.onTimeout();
                        mGetInterstitialAdListener = null;
                        isHasAdCache = false;
                    }
                }
            }
        };
        // Fires once, 5 * 1000 = 5000 ms after the load starts, on the Timer's own background
        // thread rather than the caller's.
        mLoadTimer.schedule(mLoadTask, 5 * 1000);
    }

    /**
     * Cancel the load timeout timer
     */
    private void clearLoadTimer() {
        // Cancelling both the Timer and the task stops a pending timeout; nulling the fields lets
        // the next call start fresh.
        if (mLoadTimer != null) {
            mLoadTimer.cancel();
            mLoadTimer = null;
        }
        if (mLoadTask != null) {
            mLoadTask.cancel();
            mLoadTask = null;
        }
    }

    /**
     * Load Video Interstitial
     * @param getInterstitialAdListener GetInterstitialAdListener
     * @param activity
     * @param adPlacementId AdPlacementId
     */
    public void loadInterstitial(GetInterstitialAdListener getInterstitialAdListener, Activity activity, int adPlacementId) {
        TZLog.i(TAG, "bill  loadInterstitial");
        // A null activity is reported as an immediate timeout, so the caller still gets an answer
        // and no timer is started.
        if (activity == null) {
            TZLog.e(TAG, "loadInterstitial activity is null");
            if (getInterstitialAdListener != null) {
                getInterstitialAdListener.onTimeout();
            }
            return;
        }

        // The listener is stored before the timer starts so the timeout task can find it; a new
        // call replaces any listener still waiting from an earlier call.
        mGetInterstitialAdListener = getInterstitialAdListener;
        startLoadTime();
        try {
            int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
            if (blackAdTypes != null) {
                InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
            }
            // Unlike the other overload, init uses the caller's placement id.
            InterstitialStrategyManager.getInstance().init(activity, adPlacementId);
        } catch (Exception e) {
            TZLog.e(TAG, "loadInterstitial init failed");
            if (mGetInterstitialAdListener != null) {
                mGetInterstitialAdListener.onTimeout();
                mGetInterstitialAdListener = null;
            }
            return;
        }
        InterstitialStrategyManager.getInstance().setInterstitialCacheListener(new InterstitialCacheListener() {
            @Override
            public void onCache(AdInstanceConfiguration config) {
                TZLog.i(TAG, "bill  loadInterstitial onCache type = " + config.adProviderType);
                synchronized (VideoAdManager.this) {
                    if (mGetInterstitialAdListener != null) {
                        mGetInterstitialAdListener.onCache(config);
                        mGetInterstitialAdListener = null;
                        isHasAdCache = false;
                    } else {
                        // An ad cached after the listener was served or timed out is only flagged
                        // here for later use.
                        isHasAdCache = true;
                    }
                }
            }
        });
        // A load failure becomes a timeout callback; the 5-second timer keeps running but then
        // finds the listener null.
        try {
            InterstitialStrategyManager.getInstance().load(adPlacementId);
        } catch (Exception e) {
            TZLog.e(TAG, "loadInterstitial load failed");
            if (mGetInterstitialAdListener != null) {
                mGetInterstitialAdListener.onTimeout();
                mGetInterstitialAdListener = null;
            }
        }
    }
}
