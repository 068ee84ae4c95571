/*
 * Wraps a Mobile Ads SDK rewarded interstitial behind the shared video-ad interface, reporting
 * progress through setAdStatus. init captures the activity and placement and starts SDK
 * initialization. startLoad skips duplicate loads and loads while an ad is playing, and otherwise
 * calls loadAd, which fetches the ad and attaches its full-screen and paid-event callbacks.
 * startPlay shows the ad with a reward listener. The activity and placement come only from init,
 * so init must run before startLoad.
 */
package com.elrania.adcore.ad.adinstance.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.PriceHelper;
import com.elrania.adcore.utils.AdCommonUtils;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdValue;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnPaidEventListener;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AdmobRewardInterstitialAdServiceImpl extends AbstractVideoAdInstanceService {
    /**
     * Used only as the log tag for paid-event details.
     */
    private static final String TAG = "AdmobRewardIntAdSI";

    private static final String AD_NAME = "AdConfigLog AdmobRewardInterstitial";
    /**
     * Set only by init, so loadAd and startPlay use the activity captured at init time.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Set by onAdLoaded and cleared only by the constructor and destroyInstance, so it stays
     * non-null after a show, and the status check in startPlay decides.
     */
    private RewardedInterstitialAd rewardedInterstitialAd;
    /**
     * Captured in init. A later change in the configuration is not seen until init runs again.
     */
    private String adPlacementId;
    /**
     * Keys of the extra-data map that doReward builds for the caller.
     */
    public final String NEED_REWARD = "need_reward";
    public final String NEED_REWARD_ITEM = "need_reward_item";

    public AdmobRewardInterstitialAdServiceImpl() {
        rewardedInterstitialAd = null;
    }

    @Override
    public void destroyInstance() {
        rewardedInterstitialAd = null;
        // Resetting the status sends the next startLoad down the load branch.
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        // requireNotNull rejects a missing reference. A reference whose activity is gone ends init
        // before the placement is read.
        mActivity = NullChecks.requireNotNull(this.getAdInstanceConfiguration().activity, "Admob reward interstitial activity cannot be null");
        if (mActivity.get() == null) {
            return;
        }
        // The placement must be non-null; it is checked only once the activity is known to be
        // alive.
        this.adPlacementId = NullChecks.requireNotNull(this.getAdInstanceConfiguration().adPlacementId, "Admit reward interstitial  adPlacementId cannot be null");
        MobileAds.initialize(mActivity.get(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

    }

    @Override
    public void startLoad() {
        // A request made while a load is running only reports IS_LOADING. A ready ad re-reports
        // READY.
        if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else if (this.getAdStatus() == EnumAdStatus.AD_STATUS_PLAY_START
                || this.getAdStatus() == EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING) {
            //can not reload a ad when ad is playing
        } else {
            // All other states (fresh, failed, closed, complete, play error) start a new load.
            // LOAD_START is set first, so repeated calls fall into the first branch.
            this.setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            loadAd();
        }
    }

    public void loadAd() {
        // With the activity gone this returns and leaves the status at LOAD_START, so later
        // startLoad calls only report IS_LOADING.
        if (mActivity.get() == null) {
            return;
        }
        RewardedInterstitialAd.load(mActivity.get(), adPlacementId, new AdRequest.Builder().build(), new RewardedInterstitialAdLoadCallback() {
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                // A failed load leaves any earlier ad in the field. With status LOAD_FAIL,
                // startPlay then reports PLAY_IS_NOT_READY.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdLoaded(RewardedInterstitialAd ad) {
                rewardedInterstitialAd = ad;
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);

                // Callbacks are attached to each newly loaded ad before any show.
                rewardedInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        // Called when ad is dismissed.
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        // Called when ad fails to show.
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR);
                    }

                    @Override
                    public void onAdShowedFullScreenContent() {
                        // Called when ad is shown.
                        setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
                    }
                });

                //add paid callback
                rewardedInterstitialAd.setOnPaidEventListener(new OnPaidEventListener() {
                    @Override
                    public void onPaidEvent(@NonNull AdValue adValue) {
                        try {
                            ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);
                            Map<String, Object> extraData = new HashMap<>();
                            // Micros are divided by 1,000,000, so 2,500,000 becomes 2.5 before
                            // formatDouble with 6 digits. The string is parsed back for
                            // PriceHelper.
                            String roasPrice = AdCommonUtils.formatDouble((double) adValue.getValueMicros() / 1000000, 6);
                            extraData.put("value", roasPrice);
                            extraData.put("currency", adValue.getCurrencyCode());
                            extraData.put("precisionType", adValue.getPrecisionType());
                            // The field is not cleared on show, so adNetwork is added whenever the
                            // response names an adapter.
                            if (rewardedInterstitialAd != null) {
                                String adapterClassName = rewardedInterstitialAd.getResponseInfo().getMediationAdapterClassName();
                                if (!TextUtils.isEmpty(adapterClassName)) {
                                    extraData.put("adNetwork", adapterClassName);
                                }
                            }
                            // The extra data is stored before the PRICE status is set, and the
                            // same value is saved as both the ROAS and the CPA price.
                            getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
                            PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(roasPrice));
                            PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(roasPrice));
                            setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
        });
    }

    @Override
    public void startPlay() {
        // Null only before the first successful load or after destroyInstance.
        if (rewardedInterstitialAd == null) {
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (this.getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            if (mActivity.get() == null) {
                return;
            }
            MobileAds.setAppMuted(false);
            // The reward listener is supplied at show time, and PLAY_START is set right after the
            // call returns.
            rewardedInterstitialAd.show(mActivity.get(), new AdRewardedAdListener());
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            this.setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    /**
     * The reward data is stored before COMPLETE is set, so the configuration already holds the
     * reward when the status changes.
     */
    public class AdRewardedAdListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            doReward(rewardItem);
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
        }
    }

    /**
     * Each reward builds a new map, holding the flag true and the RewardItem, and hands it to the
     * configuration. Paid events pass their own maps through the same setter.
     */
    private void doReward(RewardItem r) {
        Map<String, Object> extraData = new HashMap();
        extraData.put(NEED_REWARD, true);
        extraData.put(NEED_REWARD_ITEM, r);
        getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
    }
}
