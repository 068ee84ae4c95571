/*
 * Loads and shows a rewarded ad through a shared instance, reporting progress in the inherited
 * ad-status field and passing rewards and revenue through the configuration's callback map.
 * startLoad and startPlay re-read the activity from the configuration on each call, and startLoad
 * re-runs init when the placement has changed. The status guards against duplicate loads and
 * against showing an unready ad. startPlay attaches the listeners, records the mediation adapter
 * name and shows the ad. That name decides, through isAdmob, whether the reward is granted on
 * dismissal and whether revenue is reported at once or held until the reward is earned.
 */
package com.elrania.adcore.ad.adinstance.admob;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.elrania.adcore.ad.tool.ToolsForAd;
import com.elrania.adcore.data.AdLogKeyWords;
import com.elrania.adcore.data.EventConstant;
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
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AdmobVideoServiceImpl extends AbstractVideoAdInstanceService {
    private String TAG = "AdConfigLog AdmobVideoServiceImpl";

    /**
     * Set when a load succeeds; cleared when loading fails, as soon as the ad is shown, or on
     * destroyInstance.
     */
    private RewardedAd mRewardedAd;

    private static final String AD_NAME = "AdConfigLog AdConfigLog AdmobVideoServiceImpl";
    public static final String NEED_REWARD = "need_reward";

	/**
	 * Captured in startPlay before the ad is shown, so isAdmob and uploadAdValue can read it when
	 * the paid and reward callbacks arrive.
	 */
	private String mediationAdapterClassName;
    /**
     * Placement used by the last init; startLoad compares it with the configured one to decide
     * whether init must run again.
     */
    private String mLastPlacement;
    private WeakReference<Activity> mActivity;
	
	/**
	 * On the admob path, holds the paid-event value until onUserEarnedReward uploads it.
	 */
	private AdValue mAdValue;

    /**
     * The instance is created when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public static class AdmobServiceImplHolder {
        private static AdmobVideoServiceImpl INSTANCE = new AdmobVideoServiceImpl();

        private AdmobServiceImplHolder() {
        }
    }

    public static AdmobVideoServiceImpl getInstance() {
        return AdmobServiceImplHolder.INSTANCE;
    }

    @Override
    public void destroyInstance() {
        mRewardedAd = null;
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {

        mActivity = NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "admob  rewarded activity cannot be null");
        
        if(mActivity.get() == null){
            return;
        }

        // Recording the placement here lets startLoad skip re-initialising while the placement
        // stays the same.
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;
        // Initialize the Google Mobile Ads SDK.
        MobileAds.initialize(mActivity.get(), new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
    }



    @Override
    public void startLoad() {
        // the screen that asks now (init ran once, for the first screen, which may be gone)
        mActivity = getAdInstanceConfiguration().activity;
        if(mActivity.get() == null){
            return;
        }

        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            String adPlacementId = getAdInstanceConfiguration().adPlacementId;
            // For example, last placement "A" and configured "B" re-runs init, which sets
            // mLastPlacement to "B".
            if (mLastPlacement == null || !mLastPlacement.equals(adPlacementId)) {
                init();
            }
            // Marking LOAD_START before the request makes a repeat call during loading take the
            // IS_LOADING branch instead of loading again.
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(mActivity.get(), adPlacementId,
                    adRequest, new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            // Handle the error.
                            mRewardedAd = null;
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                        }

                        @Override
                        public void onAdLoaded(RewardedAd ad) {
                            mRewardedAd = ad;
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
                        }
                    });

        }
    }

    @Override
    public void startPlay() {
        // the screen that asks now (init ran once, for the first screen, which may be gone)
        mActivity = getAdInstanceConfiguration().activity;
        if(mActivity.get() == null){
            return;
        }
        if (null == mRewardedAd) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            // Listeners are attached before show so no callback is missed.
            setRewardAdListener();

            MobileAds.setAppMuted(false);
			// The adapter name must be known before the paid event, since it chooses between
			// immediate upload and holding the value.
			mediationAdapterClassName = mRewardedAd.getResponseInfo().getMediationAdapterClassName();
			EventConstant.event("admob_mediation",mediationAdapterClassName,mRewardedAd.getResponseInfo().toString());
			
            mRewardedAd.show(mActivity.get(), new AdRewardedAdListener());
            // PLAY_START is set after show is called; the content callbacks then move the status
            // on.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    private void setRewardAdListener() {
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // The ad is single-use, so clearing it here makes a later startPlay report
                // NOT_INIT until a new load.
                mRewardedAd = null;
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            }

            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
				//do not need reward if is admob
				if(!isAdmob()){
					doReward();
							}
				                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show is reported with the LOAD_FAIL status.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });

        mRewardedAd.setOnPaidEventListener(new OnPaidEventListener() {
            @Override
            public void onPaidEvent(@NonNull AdValue adValue) {
				// The admob path holds the value until the reward is earned; other adapters upload
				// it at once.
				if(isAdmob()){
                    mAdValue = adValue;
				 	}else{
	                uploadAdValue(adValue);
				}
            }
        });
    }

    public class AdRewardedAdListener implements OnUserEarnedRewardListener {

        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // The held revenue is uploaded only after the reward flag is set, then cleared so it
            // is sent once.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            doReward();
			if(null != mAdValue){
				uploadAdValue(mAdValue);
				mAdValue = null;
			}
        }
    }

    private void doReward() {
        // A fresh map carrying only the reward flag is handed to the configuration.
        Map<String, Object> extraData = new HashMap<>();
        extraData.put(NEED_REWARD, true);
        getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
    }

    private void uploadAdValue(AdValue adValue) {
        try {
			ToolsForAd.printInfoAdmobPaidInfo(TAG, adValue);
			Map<String, Object> extraData = new HashMap<>();
			// For example, 2,500,000 micros becomes 2.5, which is passed to formatDouble with 6
			// digits before being stored as a string.
			String value = AdCommonUtils.formatDouble(adValue.getValueMicros() / 1000000d,6);
			extraData.put("value", value);
			extraData.put("currency", adValue.getCurrencyCode());
			extraData.put("precisionType", adValue.getPrecisionType());
			
			if (!TextUtils.isEmpty(mediationAdapterClassName)) {
			extraData.put("adNetwork", mediationAdapterClassName);
				}
			
			// The same formatted value is stored in the map and parsed back to a double for both
			// saved prices.
			getAdInstanceConfiguration().setExtraCallBackMapData(extraData);
            PriceHelper.INSTANCE.saveRoasPrice(Double.valueOf(value));
            PriceHelper.INSTANCE.saveCPAPrice(Double.valueOf(value));
			setAdStatus(EnumAdStatus.AD_STATUS_PRICE);
		 } catch (Exception e) {
            e.printStackTrace();
				}
			}

    public boolean isAdmob() {
		// A null or empty adapter name counts as admob.
		if(TextUtils.isEmpty(mediationAdapterClassName)){
			return true;
			}
   			// The match is case-sensitive: a name containing "admob" in lower case counts, while
   			// one spelling it only as "AdMob" does not.
   			if(mediationAdapterClassName.contains("admob")){
				return true;
				}

            return false;


		}
}
