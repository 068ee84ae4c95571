/*
 * Decides whether a credit offer toast appears after a rewarded video or interstitial ad, and
 * sends a reward command when that ad is clicked. showAdVideo and showInterstitial wrap the
 * caller's listener around the strategy managers and forward the events they override. On top of
 * that, completion calls showToast, close calls cancelToast, and a click calls saveClickRecord and
 * then reward. The shared mCurrentShowToastMode ties these steps together: showToast sets it and
 * reward clears it, so a click pays only after a toast was shown for that ad. A roll drawn once,
 * randomRadio, is compared with server ratios to gate and style the toast.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;
import android.os.CountDownTimer;

import io.github.muddz.styleabletoast.StyleableToast;

import com.elrania.adcore.ad.scheme.watchvideo.InterstitialStrategyManager;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListener;
import com.elrania.adcore.ad.scheme.watchvideo.VideoInterstitialStategyListenerAdapter;
import com.dt.client.android.analytics.DTEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import me.elrania.app.im.ad.util.ToolsForAd;
import me.elrania.app.im.appwall.utils.appwallinstall.AppWallInstallManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.BOOL;
import me.elrania.app.im.datatype.DTAdRewardCmd;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManager;
import me.elrania.app.im.mvp.modules.ad.video.strategy.WatchVideoStrategyManagerListener;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.SPUtilAppWall;
import me.elrania.app.im.util.SharedPreferencesUtilForAd;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class VideoInterstitialCenter {

    private static final String TAG = "VideoInterstitialCenter";
    /**
     * Analytics event category passed to every DTEvent call in this class.
     */
    public static final String CATEGORY = "VideoInterstitialCenter";
    /**
     * Reward type codes. reward copies the code it receives into the command's adType and tag,
     * while saveClickRecord only writes its code into the analytics event.
     */
    public static final int VIDEO_CLICK_REWARD_TYPE = 5005;
    public static final int VIDEO_INSTALL_REWARD_TYPE = 5006;
    public static final int INTERSTITIAL_CLICK_REWARD_TYPE = 5007;
    public static final int INTERSTITIAL_INSTALL_REWARD_TYPE = 5008;
    /**
     * The latest toast and its repeating timer, kept so cancelToast can stop both when an ad
     * closes.
     */
    private StyleableToast mToastToShow;
    private CountDownTimer toastCountDown;
    /**
     * Toast modes chosen by getShowToastMode; click-and-install is the only mode in which
     * saveClickRecord stores an offer click.
     */
    private static final int showClickToast = 1;
    private static final int showClickAndInstallToast = 2;

    private Map<Integer, Integer> offerClickCountLimit = new HashMap<>();

    /**
     * Roll from 0 to 100 inclusive: Math.random is below 1, so the sum lies in [0.5, 100.5) and
     * the cast truncates. It is drawn once for the singleton, so every ratio check in this class
     * compares against the same roll.
     */
    private int randomRadio = (int) (Math.random() * 100 + 0.5);
    /**
     * -1 means no offer toast is active for the current ad; showToast sets the chosen mode and
     * reward resets it after paying once.
     */
    private int mCurrentShowToastMode = -1;
    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final VideoInterstitialCenter ourInstance = new VideoInterstitialCenter();

    public static VideoInterstitialCenter getInstance() {
        return ourInstance;
    }

    private VideoInterstitialCenter() {

    }

    /**
     * Returns true only when every check below passes, taken in order and stopping at the first
     * failure: the ad blacklist, offer feature enabled, ad type not excluded, enough credits
     * earned, Play services present, click and offer quotas not full for the type, and the roll
     * within the ratio.
     */
    private boolean canShowToast(Activity activity, int adProviderType) {

        if (ToolsForAd.isNativeAdInBlackList()) {
            TZLog.i(TAG, "showToast isNativeAdInBlackList");
            return false;
        }

        if (AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getEnable() == BOOL.FALSE) {
            TZLog.i(TAG, "showToast getEnable FALSE");
            return false;
        }

        if (AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getNotEnableAdList().contains(adProviderType)) {
            TZLog.i(TAG, "showToast getNotEnableAdList FALSE adType = " + adProviderType);
            return false;
        }

        if (SharedPreferencesUtilForAd.getEarnCreditNum() < AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getEarnCredits()) {
            TZLog.i(TAG, "showToast getEarnCreditNum small " + SharedPreferencesUtilForAd.getEarnCreditNum());
            return false;
        }

        if (!isGooglePlayServicesAvailable(activity)) {
            TZLog.i(TAG, "showToast isGooglePlayServicesAvailable FALSE");
            return false;
        }

        if (AppWallInstallManager.isOfferClickQuotaFullWithAdType(adProviderType)) {
            TZLog.i(TAG, "showToast isOfferClickQuotaFullWithAdType");
            return false;
        }

        if (AppWallInstallManager.isOfferQuotaFullWithAdType(adProviderType)) {
            TZLog.i(TAG, "showToast isOfferQuotaFullWithAdType");
            return false;
        }

        // Percentage gate: with a ratio of 30, rolls 0 to 30 pass and 31 to 100 are rejected; a
        // ratio of 100 or more lets every roll through.
        if (randomRadio > AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getRatio()) {
            TZLog.i(TAG, "randomRadio =" + randomRadio);
            TZLog.i(TAG, "getNewOfferConfig().getRatio() =" + AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getRatio());
            return false;
        }

        return true;
    }

    /**
     * Reuses the gate's roll: with a click ratio of 20, a roll of 15 gives click only and a roll
     * of 25 gives click-and-install. Since canShowToast already required roll <= ratio, a click
     * ratio at or above that ratio makes every shown toast click only.
     */
    private int getShowToastMode() {
        if (randomRadio <= AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getClickRatio()) {
            return showClickToast;
        } else {
            return showClickAndInstallToast;
        }
    }

    /**
     * Any status other than SUCCESS, such as missing or outdated services, blocks the toast.
     */
    private static boolean isGooglePlayServicesAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        return googleApiAvailability.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }

    /**
     * Registers a new wrapper on each call that forwards each of its callbacks to the caller's
     * listener and adds the offer steps; it captures activity so completion can show the toast
     * over it.
     */
    private void registerVideoInterstitialListener(final Activity activity, final WatchVideoStrategyManagerListener watchVideoStrategyManagerListener) {
        WatchVideoStrategyManager.getInstance().registerWatchVideoStategyManagerListener(new WatchVideoStrategyManagerListener() {
            @Override
            public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdCached adType = " + adInstanceConfiguration.adProviderType);
                watchVideoStrategyManagerListener.onAdCached(adInstanceConfiguration);
            }

            @Override
            public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {
                watchVideoStrategyManagerListener.onAdStartLoading(adInstanceConfiguration);
            }

            @Override
            public void onAdLoadError(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdLoadError adProviderType = " + adInstanceConfiguration.adProviderType);
                watchVideoStrategyManagerListener.onAdLoadError(adInstanceConfiguration);
            }

            @Override
            public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdShowing adType = " + adInstanceConfiguration.adProviderType);
                watchVideoStrategyManagerListener.onAdShowing(adInstanceConfiguration);
            }

            @Override
            public void onAdPlayError(AdInstanceConfiguration adInstanceConfiguration) {
                watchVideoStrategyManagerListener.onAdPlayError(adInstanceConfiguration);
            }

            @Override
            public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "registerVideoInterstitialListener startNewVideo onAdClosed adType = " + adInstanceConfiguration.adProviderType);
                // Stops the repeating toast before the caller hears of the close, so it does not
                // keep reappearing after the ad is gone.
                cancelToast();
                watchVideoStrategyManagerListener.onAdClosed(adInstanceConfiguration);
            }

            @Override
            public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdComplete adType = " + adInstanceConfiguration.adProviderType);
                // The caller hears of completion first; showToast then decides whether an offer
                // toast appears and sets the mode a later click depends on.
                watchVideoStrategyManagerListener.onAdComplete(adInstanceConfiguration);
                showToast(activity, adInstanceConfiguration.adProviderType);
            }

            @Override
            public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                watchVideoStrategyManagerListener.onAdClick(adInstanceConfiguration);
                // Order matters: saveClickRecord must run before reward, because reward resets the
                // mode to -1 and saveClickRecord acts only in click-and-install mode. The
                // placement here is fixed at 17, while the interstitial path passes adPos.
                saveClickRecord(adInstanceConfiguration.adProviderType, VIDEO_INSTALL_REWARD_TYPE, 17);
                reward(adInstanceConfiguration.adProviderType, VIDEO_CLICK_REWARD_TYPE, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getClickValue());
            }

            @Override
            public void onAdAllStartLoading() {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdAllStartLoading");
                watchVideoStrategyManagerListener.onAdAllStartLoading();
            }

            @Override
            public void onAdAllFailed() {
                TZLog.i(TAG, "registerVideoInterstitialListener onAdAllFailed");
                watchVideoStrategyManagerListener.onAdAllFailed();
            }
        });

    }

    public boolean canShowClickRewardView(int adType) {
        TZLog.i(TAG, "canShowClickRewardView randomRadio = " + randomRadio + " server getVideoOfferClickRatio = " + AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getVideoOfferClickRatio());
        // Only the AdMob native type can qualify; with a video offer click ratio of 40, rolls 0 to
        // 40 return true, and every other type returns false.
        if (adType == AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE) {
            if (randomRadio <= AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getVideoOfferClickRatio()) {
                TZLog.i(TAG, "canShowClickRewardView 灰度满足显示点击给钱 ");
                return true;
            } else {//基于灰度判断显示哪种样式
                return false;
            }
        } else {
            return false;
        }
    }

    public void cancelToast() {
        // Either field stays null until a toast has been shown, hence the checks; cancelling the
        // timer also stops the later onTick re-shows.
        if (mToastToShow != null) {
            mToastToShow.cancel();
        }
        if (toastCountDown != null) {
            toastCountDown.cancel();
        }
    }

    public String getShowClickRewardStr(Activity activity) {
        // Logs an event on each call, then passes three format arguments in order: the configured
        // GP times, the video offer click value and the credit label.
        DTEvent.event(CATEGORY, "getShowClickRewardStr", "");
        return String.format(activity.getResources().getString(R.string.video_offer_click_reward),
                AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getGpTimes() + "",
                AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getVideoOfferClickValue() + "",
                activity.getResources().getString(R.string.credit));
    }

    public void reward(int adType, int rewardType, float value) {
        // Pays at most once per shown toast: it returns when no mode is set and clears the mode
        // before anything else, so a second click on the same ad sends nothing.
        if (mCurrentShowToastMode == -1) return;
        mCurrentShowToastMode = -1;
        DTEvent.event(CATEGORY, "reward", "rewardType = " + rewardType + " adType " + adType);
        // The click is counted against the ad type's quota before the command is built.
        AppWallInstallManager.handleOfferClick(adType);

        TZLog.i(TAG, "reward adType = " + adType + " rewardType = " + rewardType + " amount = " + value);
        DTAdRewardCmd cmd = new DTAdRewardCmd();
        // The command's adType carries the reward type code, not the provider type, which appears
        // only in the event and log.
        cmd.adType = rewardType;
        try {
            cmd.amount = value;
        } catch (Exception e) {
            e.printStackTrace();
        }
        cmd.setCommandTag(rewardType);
        // The user ID forms the UUID's high 64 bits and the current time in milliseconds its low
        // 64 bits.
        cmd.orderId = new UUID(Long.valueOf(DtAppInfo.getInstance().getUserID()), System.currentTimeMillis()).toString();
        TpClient.getInstance().rewardAd(cmd);
    }

    public void saveClickRecord(int adType, int rewardType, int adPos) {
        // Stores the click, with placement, provider type and install value as text, only in
        // click-and-install mode; it must run while the mode is still set, so before reward.
        if (mCurrentShowToastMode != showClickAndInstallToast) return;
        DTEvent.event(CATEGORY, "saveClickRecord", "rewardType = " + rewardType + " adType = " + adType);
        TZLog.i(TAG, "saveClickRecord adType = " + adType);

        TZLog.i(TAG, "saveClickRecord setReward = " + AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getInstallValue());
        DTSuperOfferWallObject mItem = new DTSuperOfferWallObject();
        mItem.setFromPlacement(adPos);
        mItem.setAdProviderType(adType);
        mItem.setReward(AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getInstallValue() + "");
        SPUtilAppWall.saveOfferClick(mItem);
    }

    public void showAdVideo(Activity activity, int adPos, WatchVideoStrategyManagerListener watchVideoStrategyManagerListener) {
        TZLog.i(TAG, "showAdVideo");
        // A null activity ends the call with no callback. The wrapper is registered before init
        // and loadAndPlay, so it is in place before loading starts.
        if (activity == null) return;
        registerVideoInterstitialListener(activity, watchVideoStrategyManagerListener);
        WatchVideoStrategyManager.getInstance().init(activity, adPos);
        WatchVideoStrategyManager.getInstance().loadAndPlay(activity, adPos);
    }

    public void showInterstitial(final Activity activity, final int adPos, final VideoInterstitialStategyListener watchVideoStategyManagerListener1) {
        TZLog.i(TAG, "showInterstitial");
        // A null activity or listener ends the call after logging, with no callback.
        if (activity == null) {
            TZLog.e(TAG, "showInterstitial activity is null");
            return;
        }
        if (watchVideoStategyManagerListener1 == null) {
            TZLog.e(TAG, "showInterstitial watchVideoStategyManagerListener is null");
            return;
        }
        try {
            // Black-listed types are applied before init, and a null array leaves the manager's
            // filter unchanged. An exception from filtering or init is reported as onAdAllFailed
            // and returns before the listener is installed.
            int[] blackAdTypes = AdConfig.getInstance().getBlackAdTypes();
            if (blackAdTypes != null) {
                InterstitialStrategyManager.getInstance().setFilterAdProviderTypes(ToolsForAd.getListFromArray(blackAdTypes));
            }
            InterstitialStrategyManager.getInstance().init(activity, adPos);
        } catch (Exception e) {
            TZLog.e(TAG, "showInterstitial init failed");
            watchVideoStategyManagerListener1.onAdAllFailed();
            return;
        }

        // Installed after init succeeds and before loadAndPlay, so load events from this call
        // reach the adapter; only the overridden callbacks are forwarded.
        InterstitialStrategyManager.getInstance().setWatchVideoStategyManagerListener(
                new VideoInterstitialStategyListenerAdapter() {
                    @Override
                    public void onAdStartLoading(AdInstanceConfiguration adInstanceConfiguration) {
                        watchVideoStategyManagerListener1.onAdStartLoading(adInstanceConfiguration);
                    }

                    @Override
                    public void onAdCached(AdInstanceConfiguration adInstanceConfiguration) {
                        TZLog.i(TAG, "showInterstitial onAdCached adProviderType = " + adInstanceConfiguration.adProviderType);
                        watchVideoStategyManagerListener1.onAdCached(adInstanceConfiguration);
                    }

                    @Override
                    public void onAdShowing(AdInstanceConfiguration adInstanceConfiguration) {
                        TZLog.i(TAG, "showInterstitial onAdShowing adProviderType = " + adInstanceConfiguration.adProviderType);
                        watchVideoStategyManagerListener1.onAdShowing(adInstanceConfiguration);
                    }

                    @Override
                    public void onAdComplete(AdInstanceConfiguration adInstanceConfiguration) {
                        TZLog.i(TAG, "showInterstitial onAdComplete adProviderType = " + adInstanceConfiguration.adProviderType);
                        watchVideoStategyManagerListener1.onAdComplete(adInstanceConfiguration);
                        showToast(activity, adInstanceConfiguration.adProviderType);
                    }

                    @Override
                    public void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
                        TZLog.i(TAG, "showInterstitial onAdClick adProviderType = " + adInstanceConfiguration.adProviderType);
                        watchVideoStategyManagerListener1.onAdClick(adInstanceConfiguration);
                        // Same click order as the video path: record first while the mode is still
                        // set, then reward, which clears it. Here the placement is the caller's
                        // adPos.
                        saveClickRecord(adInstanceConfiguration.adProviderType, INTERSTITIAL_INSTALL_REWARD_TYPE, adPos);
                        reward(adInstanceConfiguration.adProviderType, INTERSTITIAL_CLICK_REWARD_TYPE, AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getClickValue());
                    }

                    @Override
                    public void onAdClosed(AdInstanceConfiguration adInstanceConfiguration) {
                        TZLog.i(TAG, "showInterstitial onAdClosed adProviderType = " + adInstanceConfiguration.adProviderType);
                        cancelToast();
                        watchVideoStategyManagerListener1.onAdClosed(adInstanceConfiguration);
                    }

                    @Override
                    public void onAdAllFailed() {
                        TZLog.i(TAG, "onAdAllFailed interstitial is not shown, showing next end ad");
                        watchVideoStategyManagerListener1.onAdAllFailed();
                    }

                    @Override
                    public void onAdAllStartLoading() {
                        watchVideoStategyManagerListener1.onAdAllStartLoading();
                    }

                }
        );
        try {
            // A throw from loadAndPlay is reported as onAdAllFailed, so the caller hears of the
            // failure instead of the exception escaping.
            InterstitialStrategyManager.getInstance().loadAndPlay(adPos);
        } catch (Exception e) {
            TZLog.e(TAG, "showInterstitial loadAndPlay failed");
            watchVideoStategyManagerListener1.onAdAllFailed();
        }
    }

    public void showToast(Activity activity, int adType) {
        // Clears the mode first so a failed gate leaves no stale mode from an earlier ad that
        // would let a click on this ad be rewarded.
        mCurrentShowToastMode = -1;
        if (canShowToast(activity, adType) == false) {
            TZLog.i(TAG, "showToast canShowToast false");
            return;
        }
        mCurrentShowToastMode = getShowToastMode();
        DTEvent.event(CATEGORY, "showToast", "adType = " + adType);
        TZLog.i(TAG, "showToast mCurrentShowToastMode = " + mCurrentShowToastMode);
        // Both messages stay for 5000 ms; the click-and-install message also shows the install
        // value.
        if (mCurrentShowToastMode == showClickToast) {
            showToast(activity, activity.getResources().getString(R.string.toast_click_reward,
                    AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getClickValue() + "",
                    activity.getResources().getString(R.string.credit)), 5000);
        } else {
            showToast(activity, activity.getResources().getString(R.string.toast_click_or_install_reward,
                    AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getClickValue() + "",
                    AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getInstallValue() + "",
                    activity.getResources().getString(R.string.credit)), 5000);
        }
    }

    public void showToast(Activity activity, String msg, long duration) {
        // Each call overwrites mToastToShow and toastCountDown, so cancelToast reaches only the
        // latest toast and timer.
        mToastToShow = StyleableToast.makeText(activity, msg, R.style.ToastStyles);
        // Each tick re-shows the toast, about every 2000 ms, until duration runs out and onFinish
        // cancels it, which keeps a short toast on screen for the whole 5000 ms.
        toastCountDown = new CountDownTimer(duration, 2000) {
            // 参数：总时长,计时的时间间隔
            public void onTick(long millisUntilFinished) {
                TZLog.d(TAG, "onTick mToastToShow.show() " + millisUntilFinished);
                mToastToShow.show();
            }

            public void onFinish() {
                TZLog.d(TAG, "onFinish mToastToShow.cancel() ");
                mToastToShow.cancel();
            }
        };
        // Shown right away, since the timer's first re-show comes only with its first tick.
        mToastToShow.show();
        toastCountDown.start();
    }
}
