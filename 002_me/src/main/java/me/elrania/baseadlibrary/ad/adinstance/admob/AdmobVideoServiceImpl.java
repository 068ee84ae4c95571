/*
 * Runs rewarded ads from the Google Mobile Ads SDK through the library's init, startLoad and
 * startPlay lifecycle, with the status gating each call. A loaded ad is kept in mRewardedAd until
 * it has been shown once. show is given an AdRewardedAdListener, and when the SDK reports that the
 * reward was earned, the listener marks the play complete. It then stores a NEED_REWARD entry set
 * to true in the configuration's extra callback data. A separate full-screen callback tracks show,
 * dismissal and failure to show.
 */
package me.elrania.baseadlibrary.ad.adinstance.admob;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.HashMap;
import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import checks.NullChecks;

public class AdmobVideoServiceImpl extends AbstractVideoAdInstanceService {

    private static final String TAG = "AdmobVideoServiceImpl";

    private static final String AD_NAME = "AdmobVideoServiceImpl";
    /**
     * Key of the flag that doReward puts into the configuration's extra callback map, and its
     * value there is Boolean true.
     */
    public final static String NEED_REWARD = "need_reward";

    private String adUnitId;
    private Activity mActivity;
    private RewardedAd mRewardedAd;
    /**
     * Placement id used by the last init. startLoad reads it, so init must have run first.
     */
    private String mLastPlacement;


    public AdmobVideoServiceImpl() {
    }

    public static class AdmobServiceImplHolder {
        /**
         * Created on the first getInstance call, when the JVM first initializes the holder class.
         */
        private static AdmobVideoServiceImpl INSTANCE = new AdmobVideoServiceImpl();

        private AdmobServiceImplHolder() {
        }
    }

    public static AdmobVideoServiceImpl getInstance() {
        return AdmobServiceImplHolder.INSTANCE;
    }

    @Override
    public void destroyInstance() {
        // Drops the loaded ad and writes the status field directly, so the next startPlay reports
        // PLAY_NOT_INIT until a reload.
        mRewardedAd = null;
        adStatus = EnumAdStatus.AD_STATUS_PLAY_NOT_INIT;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }

    @Override
    public void init() {
        // Throws with this message when the configuration has no activity, before the SDK is
        // initialized.
        mActivity =
                NullChecks.checkNotNull(getAdInstanceConfiguration().activity, "admob  rewarded activity cannot be null").get();
        mLastPlacement = getAdInstanceConfiguration().adPlacementId;
        MobileAds.initialize(mActivity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
    }

    @Override
    public void startLoad() {
        // A load is already in flight, so no new request is sent.
        if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            // Reached from any other status, including failed, closed and played. A changed
            // placement reruns init first so the saved placement and the activity match the
            // configuration.
            if (!mLastPlacement.equals(getAdInstanceConfiguration().adPlacementId)) {
                getAdName();
                String message = "update PlacementId = " + getAdInstanceConfiguration().adPlacementId;
                init();
            }
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdRequest adRequest = new AdRequest.Builder().build();
            // Loads asynchronously with the inherited mContext, and exactly one of the callbacks
            // below sets the outcome.
            RewardedAd.load(mContext, getAdInstanceConfiguration().adPlacementId, adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdLoaded(RewardedAd rewardedAd) {
                            mRewardedAd = rewardedAd;
                            String message = "admob  rewarded  onRewardedVideoAdLoaded : " + mRewardedAd.getResponseInfo().getMediationAdapterClassName();
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            loadAdError.getMessage();
                            // Clearing the ad makes startPlay report PLAY_NOT_INIT instead of
                            // showing a stale one.
                            mRewardedAd = null;
                            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
                        }
                    });
        }

    }

    @Override
    public void startPlay() {
        // Example: once a shown ad has been nulled by onAdShowedFullScreenContent, status is
        // IS_PLAYING or later, and a repeat startPlay lands here.
        if (mRewardedAd == null) {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_NOT_INIT);
        } else if (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            // The full-screen callback is set before show so that this display's events reach it.
            // The reward listener is passed with show itself.
            setRewardAdListener();
            mRewardedAd.show(mActivity, new AdRewardedAdListener());
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }

    }

    /**
     * Inner class, so its callbacks update this service's status and configuration.
     */
    public class AdRewardedAdListener implements OnUserEarnedRewardListener {
        @Override
        public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
            // Handle the reward.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            // Runs after PLAY_COMPLETE is set, so the reward flag is stored once completion has
            // been reported.
            doReward();
        }
    }

    private void setRewardAdListener() {
        mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
            @Override
            public void onAdDismissedFullScreenContent() {
                super.onAdDismissedFullScreenContent();
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                super.onAdFailedToShowFullScreenContent(adError);
                // A failed show counts as LOAD_FAIL, which sends the next startLoad into a fresh
                // request.
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }

            @Override
            public void onAdShowedFullScreenContent() {
                super.onAdShowedFullScreenContent();
                // One show per loaded ad, and a later show needs a new load.
                mRewardedAd = null;
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            }
        });
    }

    private void doReward(){
        // Each reward passes a new single-entry map to the configuration setter.
        Map<String ,Object> extraCallBackMapData = new HashMap<>();
        extraCallBackMapData.put(NEED_REWARD, true);
        getAdInstanceConfiguration().setExtraCallBackMapData(extraCallBackMapData);
    }
}
