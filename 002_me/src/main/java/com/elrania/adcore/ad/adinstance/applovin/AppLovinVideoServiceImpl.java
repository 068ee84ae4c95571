/*
 * Wraps the AppLovin MAX rewarded video SDK as a video ad instance, turning SDK callbacks into
 * EnumAdStatus changes on one shared object. init reads the configuration, sets up and starts the
 * SDK, creates the rewarded ad and attaches a revenue listener and a rewarded listener. It sets
 * isInited only when all of these steps succeed. startLoad and startPlay do nothing until init has
 * set isInited, so init must run first. Load failures retry with a growing delay, and every hide
 * or display failure starts the next load, so an ad is kept loading in the background.
 */
package com.elrania.adcore.ad.adinstance.applovin;

import android.app.Activity;
import android.os.Handler;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.PriceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AppLovinVideoServiceImpl extends AbstractVideoAdInstanceService {

    private static final String TAG = "AppLovinVideoServiceImpl";
    private static final String AD_NAME = "AppLovin";
    public static final String NEED_REWARD = "need_reward";
    private MaxRewardedAd rewardedAd;
    private String mUserId;
    /**
     * Set true only once init reaches its end with a live activity and a placement id; startLoad
     * and startPlay return silently while it is false, reporting no status at all.
     */
    private boolean isInited = false;
    /**
     * Counts consecutive load failures for the backoff delay; onAdLoaded resets it to 0.
     */
    private int retryAttempt;

    @Override
    public String getAdName() {
        return AD_NAME;
    }


    @Override
    public void init() {
        try {
            // A failed check here, like any exception thrown in this block, is caught below and
            // leaves isInited false.
            mUserId = NullChecks.requireNonNull(getAdInstanceConfiguration().userId);
            WeakReference<Activity> activity = NullChecks.requireNonNull(getAdInstanceConfiguration().activity, "applovin  rewarded activity cannot be null");
            // A cleared activity returns without touching isInited, so it keeps its earlier value.
            if (activity.get() == null) {
                return;
            }
            if (getAdInstanceConfiguration().adPlacementId == null) {
                isInited = false;
                return;
            }

            // The MAX mediation provider and unmuted playback are set on the SDK instance before
            // initialization starts.
            AppLovinSdk.getInstance(activity.get()).setMediationProvider("max");
            AppLovinSdk.getInstance(activity.get()).getSettings().setMuted(false);
            List<String> testDeviceAdvertisingIds = new ArrayList<>();
            // The list passed as initialization ad unit ids holds only the configured placement
            // id.
            testDeviceAdvertisingIds.add(getAdInstanceConfiguration().adPlacementId);
            AppLovinSdk.getInstance(activity.get()).getSettings().setInitializationAdUnitIds(testDeviceAdvertisingIds);
            AppLovinSdk.initializeSdk(activity.get(), new AppLovinSdk.SdkInitializationListener() {
                @Override
                public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                }
            });
            // The rewarded ad is created right after initializeSdk without waiting for
            // onSdkInitialized, whose body is empty.
            rewardedAd = MaxRewardedAd.getInstance(getAdInstanceConfiguration().adPlacementId, activity.get());
            rewardedAd.setListener(new MyMaxRewardedAdListener());
            rewardedAd.setRevenueListener(new MaxAdRevenueListener() {
                @Override
                public void onAdRevenuePaid(MaxAd ad) {
                    try {
                        ToolsForAd.printApplovinValue(TAG, ad);
                        Map<String, Object> map = new HashMap<String, Object>();
                        // Revenue is reported with a fixed "USD" currency; the map replaces the
                        // extra callback data before AD_STATUS_PRICE is set, and the same revenue
                        // goes to both the ROAS and CPA savers.
                        map.put("value", ad.getRevenue());
                        map.put("currency", "USD");
                        map.put("adNetwork", ad.getNetworkName());
                        map.put("adFormat", ad.getFormat().getLabel());
                        getAdInstanceConfiguration().setExtraCallBackMapData(map);
                        PriceHelper.INSTANCE.saveRoasPrice(ad.getRevenue());
                        PriceHelper.INSTANCE.saveCPAPrice(ad.getRevenue());
                        setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            isInited = true;
        } catch (Exception e) {
            e.printStackTrace();
            isInited = false;
        }
    }

    @Override
    public void startLoad() {
        if (!isInited) {
            return;
        }
        // An ad that is already loaded is reported ready again instead of being loaded a second
        // time; any other status, including a load in progress, starts a new loadAd.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            rewardedAd.loadAd();
        }

    }

    @Override
    public void startPlay() {
        if (!isInited) {
            return;
        }
        if (rewardedAd == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
            return;
        }
        // PLAY_START is set only after showAd is called; if the ad is not ready, nothing is shown
        // and the caller gets PLAY_IS_NOT_READY.
        if (rewardedAd.isReady()) {
            rewardedAd.showAd();
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }


    @Override
    public void destroyInstance() {
    }

    /**
     * INSTANCE is created when the holder class is first used, so newInstance returns the same
     * object on every call and all of its state is shared.
     */
    public static class AppLovinVideoServiceImplHolder {
        private static AppLovinVideoServiceImpl INSTANCE = new AppLovinVideoServiceImpl();
    }

    public static AppLovinVideoServiceImpl newInstance() {
        return AppLovinVideoServiceImplHolder.INSTANCE;
    }

    /**
     * onUserRewarded sets no status itself; the need_reward flag is left in the extra callback
     * data, replacing any revenue map stored there.
     */
    private void doReward() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put(NEED_REWARD, true);
        getAdInstanceConfiguration().setExtraCallBackMapData(map);
    }

    public class MyMaxRewardedAdListener implements MaxRewardedAdListener {

        private MyMaxRewardedAdListener() {
        }

        @Override
        public void onUserRewarded(MaxAd ad, MaxReward reward) {
            doReward();
            ToolsForAd.printApplovinValue(TAG, ad);
        }

        @Override
        public void onRewardedVideoStarted(MaxAd ad) {
        }

        @Override
        public void onRewardedVideoCompleted(MaxAd ad) {
        }

        @Override
        public void onAdLoaded(MaxAd ad) {
            retryAttempt = 0;
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY);
        }

        @Override
        public void onAdLoadFailed(String adUnitId, MaxError error) {
            // Retry with exponential backoff, capped at 2^6 seconds
            retryAttempt++;
            // Example: the first failure waits 2^1 = 2 s and the third waits 8 s; from the sixth
            // failure on, the delay stays at 64 s.
            long delayMillis = TimeUnit.SECONDS.toMillis((long) Math.pow(2, Math.min(6, retryAttempt)));

            // The no-argument Handler binds to the calling thread's Looper, so this callback must
            // run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    rewardedAd.loadAd();
                }
            }, delayMillis);
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }

        @Override
        public void onAdDisplayed(MaxAd ad) {
            // Both play statuses are reported in order, start first and then playing.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
        }

        @Override
        public void onAdHidden(MaxAd ad) {
            // A reload is started at once, before completion and close are reported, so the next
            // ad begins loading as soon as this one is dismissed.
            rewardedAd.loadAd();
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
        }

        @Override
        public void onAdClicked(MaxAd ad) {
            setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
        }

        @Override
        public void onAdDisplayFailed(MaxAd ad, MaxError error) {
            // A reload is started here, and the failed display is reported as a play error.
            rewardedAd.loadAd();
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR);
        }
    }
}
