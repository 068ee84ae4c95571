/*
 * Wraps the WatchVideoStrategy singleton for rewarded video, guarding most calls with the sticky
 * flag mInitFailed. Any Throwable from the library sets that flag, and only init clears it. While
 * it is set, queries return false or -1, cache and stop calls do nothing, and play requests report
 * onAdAllFailed at once. Callers register one WatchVideoStrategyManagerListener, and library
 * events are relayed to it with extra work added. On close the class checks whether a reward is
 * due and reports it to TpClient. On cache it may post a short-lived notification that opens
 * GetCreditsActivity. For video ads, showing and closing drive VideoRewardGATimer. The expected
 * order of calls is init, then listener registration, then preCache, loadAndPlay or
 * playCachedVideo, and finally unregistration.
 */
package me.elrania.app.im.mvp.modules.ad.video.strategy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.ad.scheme.watchvideo.WatchVideoStrategy;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.activity.GetCreditsActivity;
import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.ad.video.VideoRewardGATimer;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForNotification;
import me.elrania.baseadlibrary.ad.data.EnumAdType;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class WatchVideoStrategyManager {

    /**
     * Play source codes; playCachedVideo stores the caller's code in playSource.
     */
    public static final int PLAY_SOURCE_CLICK_WATCHVIDEO = 1;
    public static final int PLAY_SOURCE_AUTO_PLAY = 2;
    public static final int PLAY_SOURCE_NEW1 = 3;

    public static final int PLAY_SOURCE_FROM_NOTIFICATION = 4;
    public static final int PLAY_SOURCE_FROM_OTHER = 5;
    public static final int PLAY_SOURCE_FROM_INIT = 6;

    private static final String TAG = "WatchVideoStrategyManager";

    public static WatchVideoStrategyManager getInstance() {
        return WatchVideoStrategyManagerHolder.INSTANCE;
    }

    // 惰性内部类
    public abstract static class WatchVideoStrategyManagerHolder {
        public static WatchVideoStrategyManager INSTANCE = new WatchVideoStrategyManager();
    }

    private WatchVideoStrategyManagerListener mWatchVideoStategyManagerListener;
    /**
     * Set after a cached-video notification is posted and cleared at the start of each play
     * request, so at most one such notification appears between play requests.
     */
    private boolean hasShowedCachedVideoTip;
    /**
     * Once set by a library Throwable, this flag stays true until the next init call.
     */
    private boolean mInitFailed = false;

    private int playSource = PLAY_SOURCE_CLICK_WATCHVIDEO;

    public WatchVideoStrategyManager() {
    }

    public boolean WatchVideoStrategyIsInited() {
        // The early return avoids calling the library again once it has failed; a throw here also
        // marks the failure.
        if(mInitFailed){
            return false;
        }
        try {
            return WatchVideoStrategy.getInstance().isInited();
        } catch (Throwable throwable) {
            mInitFailed = true;
            return false;
        }
    }

    public int getCachedVideoProviderType() {
        if(mInitFailed){
            // -1 is the value returned when the library is unavailable, either after an earlier
            // failure or because this call throws.
            return -1;
        }
        try {
            return WatchVideoStrategy.getInstance().getCachedVideoProviderType();
        } catch (Throwable throwable) {
            mInitFailed = true;
            return -1;
        }
    }

    public boolean hasVideoCache(int adProviderType) {
        return WatchVideoStrategy.getInstance().hasVideoCache(adProviderType);
    }

    public void init(Activity activity, int adPosition) {
        TZLog.i(TAG, "init");
        try {
            // The flag is cleared before the library init so that a new init attempt can recover
            // from an earlier failure; if init throws, the flag is set again.
            mInitFailed = false;
            WatchVideoStrategy.getInstance().init(activity, adPosition);
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
    }

    public boolean isCachedVideo() {
        if(mInitFailed){
            return false;
        }
        try {
            return WatchVideoStrategy.getInstance().isCachedVideo();
        } catch (Throwable throwable) {
            mInitFailed = true;
            return false;
        }
    }

    public void loadAndPlay(Activity activity, int adPosition) {
        TZLog.i(TAG, "loadAndPlay");
        // WatchVideoStrategyIsInited may itself set mInitFailed. Either way the listener is told
        // that all ads failed, without any library call.
        if (mInitFailed || !WatchVideoStrategyIsInited()){
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdAllFailed();
            }
            return;
        }

        // Clearing this flag lets a cache event during or after this play post a new notification.
        if (hasShowedCachedVideoTip) {
            hasShowedCachedVideoTip = false;
        }

        int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
        try {
            // The filters are set again on every request, so blacklist changes in AdConfig apply
            // to each load.
            WatchVideoStrategy.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
            WatchVideoStrategy.getInstance().loadAndPlay(activity, adPosition);
        } catch (Throwable throwable) {
            mInitFailed = true;
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdAllFailed();
            }
        }
    }

    public void playCachedVideo(Activity activity, int playSource, int adPosition) {
        TZLog.i(TAG, "playCachedVideo");
        // The source is recorded before the init check, so it is updated even when the request
        // fails at once.
        this.playSource = playSource;
        if (mInitFailed || !WatchVideoStrategyIsInited()){
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdAllFailed();
            }
            return;
        }

        if (hasShowedCachedVideoTip) {
            hasShowedCachedVideoTip = false;
        }

        try {
            // Unlike loadAndPlay, this path sets no blacklist filter before playing.
            WatchVideoStrategy.getInstance().playCachedVideo(adPosition);
        } catch (Throwable throwable) {
            mInitFailed = true;
            if (mWatchVideoStategyManagerListener != null) {
                mWatchVideoStategyManagerListener.onAdAllFailed();
            }
        }
    }

    public void preCache() {
        if (mInitFailed) {
            TZLog.e(TAG, "preCache: init failed, skip.");
            return;
        }
        try {
            WatchVideoStrategy.getInstance().preCache();
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
    }

    public void preCacheOneAd(int adProviderType) {
        if (mInitFailed) {
            TZLog.e(TAG, "preCacheOneAd: init failed, skip.");
            return;
        }
        try {
            WatchVideoStrategy.getInstance().preCacheOneAd(adProviderType);
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
    }

    public void registerWatchVideoStategyManagerListener(WatchVideoStrategyManagerListener videoInterstitialStategyListener) {
        // The listener is stored even when init has failed, so later play requests can still
        // report onAdAllFailed to it; only the library registration is skipped.
        mWatchVideoStategyManagerListener = videoInterstitialStategyListener;
        if (mInitFailed){
            return;
        }
        try {
            // Each callback fetches the current listener through getListener and checks it for
            // null, so replacing or clearing the stored listener takes effect without registering
            // again.
            WatchVideoStrategy.getInstance().registerWatchVideoStategyManagerListener(new VideoInterstitialStategyListener() {

                @Override
                public void onAdAllFailed() {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdAllFailed();
                    }
                }

                @Override
                public void onAdAllStartLoading() {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdAllStartLoading();
                    }
                }

                @Override
                public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdCached(adInstanceConfiguration);
                    }
                    // The notification path runs only if the library reports a cached video. This
                    // check runs after the event has been forwarded and may itself set
                    // mInitFailed.
                    if (WatchVideoStrategyManager.this.isCachedVideo()) {
                        TZLog.d(TAG, "onAdLoadSucceeded is cached video");
                        notifyVideoAdCached(WatchVideoStrategyManager.this, adInstanceConfiguration.adProviderType);
                    } else {
                        TZLog.d(TAG, "onAdLoadSucceeded is not cached video");
                    }
                }

                @Override
                public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdClick(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                    // For video ads the reward timer starts before the reward check, whether or
                    // not a reward follows.
                    if (adInstanceConfiguration.adType == EnumAdType.AD_TYPE_VIDEO) {
                        VideoRewardGATimer.getInstance().startVideoRewardTimer(adInstanceConfiguration.adProviderType);
                    }
                    TZLog.i(TAG, "onAdClosed adProviderType = " + adInstanceConfiguration.adProviderType);
                    // A reward for one ad, sized by the per-country amount from the common config,
                    // is reported to TpClient before the close event is forwarded to the listener.
                    boolean needReward = checkNeedReward(WatchVideoStrategyManager.this, adInstanceConfiguration);
                    if (needReward) {
                        float creditsEarned = (float) AdConfig.getInstance().getCommonConfig().getWatchVideoRewardCreditsByCountry();
                        TpClient.getInstance().newAdReward(adInstanceConfiguration.adProviderType, 1, creditsEarned);
                    } else {
                        TZLog.i(TAG, "onAdClosed adProviderType 不满足奖励条件 ");
                    }
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdClosed(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdComplete(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdLoadError(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdPlayError(adInstanceConfiguration);
                    }
                }

                @Override
                public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdShowing(adInstanceConfiguration);
                        // The start time is set only when a listener is registered, because this
                        // call sits inside the null check.
                        if (adInstanceConfiguration.adType == EnumAdType.AD_TYPE_VIDEO) {
                            VideoRewardGATimer.getInstance().setVideoStartPlayTime();
                        }
                    }
                }

                @Override
                public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {
                    VideoInterstitialStategyListener strategyListener = getListener(WatchVideoStrategyManager.this);
                    if (strategyListener != null) {
                        strategyListener.onAdStartLoading(adInstanceConfiguration);
                    }
                }
            });
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
    }

    public void stopAll() {
        if (mInitFailed){
            return;
        }
        try {
            WatchVideoStrategy.getInstance().stopAll();
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
    }

    public void unRegisterWatchVideoStategyManagerListener() {
        if (mInitFailed){
            // With init failed, only the local reference is cleared and the library is left alone.
            mWatchVideoStategyManagerListener = null;
            return;
        }
        try {
            WatchVideoStrategy.getInstance().unRegisterWatchVideoStategyManagerListener();
        } catch (Throwable throwable) {
            mInitFailed = true;
        }
        // The local listener is cleared whatever the library call did.
        mWatchVideoStategyManagerListener = null;
    }

    /**
     * The static helpers take the instance explicitly and are called from the anonymous library
     * listener.
     */
    private static WatchVideoStrategyManagerListener getListener(WatchVideoStrategyManager watchVideoStrategyManager) {
        return watchVideoStrategyManager.mWatchVideoStategyManagerListener;
    }

    private static void notifyVideoAdCached(WatchVideoStrategyManager watchVideoStrategyManager, int adProviderType) {
        watchVideoStrategyManager.handleVideoAdCached(adProviderType);
    }

    private static boolean checkNeedReward(WatchVideoStrategyManager watchVideoStrategyManager, AdInstanceConfiguration adInstanceConfiguration) {
        return watchVideoStrategyManager.canNeedReward(adInstanceConfiguration);
    }


    /**
     * Posts at most one notification that a video is ready. Nothing is posted if a tip is already
     * shown or if there is no current activity. Otherwise the notification's intent opens
     * GetCreditsActivity with the provider type under "adType". Five seconds later the
     * notification is cancelled.
     */
    private void handleVideoAdCached(int i) {

        TZLog.i(TAG, "handleVideoAdCached ad type = " + i + ", hasCachedVideoTip = " + hasShowedCachedVideoTip);
        if (hasShowedCachedVideoTip) {
            return;
        }


        Context ctx = DTApplication.getInstance().getCurrentActivity();
        if (ctx == null) {
            return;
        }

        // Three cases: app in background → notify; foreground on GetCreditsActivity → no
        // notification; foreground on any other activity → notify.
        boolean needShowNotification = DTApplication.getInstance().isAppInBackground();
        if (!needShowNotification) {
            String currentClassName = ctx.getClass().getName();
            if (!currentClassName.equals(GetCreditsActivity.class.getName())) {
                needShowNotification = true;
            }
        }

        if (!needShowNotification) {
            return;
        }

        TZLog.i(TAG, "Receive video available event, show notification now");

        // Concatenating the amount with "" turns it into the String argument for the formatted
        // tip.
        String tip = ctx.getString(R.string.video_cached_tip, "" + AdConfig.getInstance().getCommonConfig().getWatchVideoRewardCreditsByCountry());
        Intent intent = new Intent(ctx, GetCreditsActivity.class);
        intent.putExtra("adType", i);
        ToolsForNotification.createNotificationForVideoCache(ctx, tip, intent);
        hasShowedCachedVideoTip = true;

        // The delayed cancel uses whichever activity is current after the 5000 ms delay. If there
        // is none then, the notification is not cancelled here.
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

            @Override
            public void run() {
                DTActivity current = DTApplication.getInstance().getCurrentActivity();
                if (current != null) {
                    TZLog.i(TAG, "cancel video cache notification");
                    ToolsForNotification.cancelVideoCacheNotification(current);
                }
            }
        }, 5 * 1000L);
    }

    /**
     * A reward is due by default. Only for the rewarded-video provider type whose extra map holds
     * "need_reward" does that value decide. Another provider type, or a map without the key, gives
     * true, and a stored false gives false. A null or non-Boolean value throws when cast or
     * unboxed; the catch then keeps the default true.
     */
    private boolean canNeedReward(AdInstanceConfiguration adInstanceConfiguration) {
        boolean needReward = true;
        try {
            if (adInstanceConfiguration != null && adInstanceConfiguration.getExtraCallBackMapData() != null) {
                if (adInstanceConfiguration.adProviderType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO) {
                    if (adInstanceConfiguration.getExtraCallBackMapData().containsKey("need_reward")) {
                        needReward = (Boolean) adInstanceConfiguration.getExtraCallBackMapData().get("need_reward");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return needReward;
    }
}
