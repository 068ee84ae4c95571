/*
 * Runs AdColony interstitial requests as a video ad service that is shared as a single instance.
 * init must run first because it sets the zone id and ad options that every request uses: it reads
 * the activity, app key, user id and zone from the configuration, configures the SDK with the user
 * id, turns off the confirmation and results dialogs, and registers a reward listener that only
 * logs. One listener field receives every load and play callback; it stores the filled ad and
 * turns SDK events into EnumAdStatus values. startLoad and startPlay decide what to do from the
 * current ad status, not from whether an ad object is held.
 */
package me.elrania.baseadlibrary.ad.adinstance.adcolony;

import android.app.Activity;

import com.adcolony.sdk.AdColony;
import com.adcolony.sdk.AdColonyAdOptions;
import com.adcolony.sdk.AdColonyAppOptions;
import com.adcolony.sdk.AdColonyInterstitial;
import com.adcolony.sdk.AdColonyInterstitialListener;
import com.adcolony.sdk.AdColonyReward;
import com.adcolony.sdk.AdColonyRewardListener;
import com.adcolony.sdk.AdColonyZone;

import me.elrania.baseadlibrary.ad.abstracts.AbstractAdInstanceService;
import me.elrania.baseadlibrary.ad.abstracts.AbstractVideoAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;
import me.syvovik.app.im.log.TZLog;

import checks.NullChecks;

public class AdColonyVideoServiceImpl extends AbstractVideoAdInstanceService {

    /**
     * Set by onRequestFilled and kept afterwards. startPlay shows it whenever the status is
     * LOAD_READY.
     */
    private AdColonyInterstitial adColonyInterstitial;

    public static final String TAG = "AdColonyVideoServiceImpl";

    private static final String ZON_ID = "zonId";

    private Activity mActivity;
    private String mAppId;
    private String mZoneId;
    private String mUserId;
    public static AdColonyVideoServiceImpl getInstance() {
        return AdColonyInterstitialHolder.INSTANCE;
    }

    /**
     * Built in init and null before it. Every request uses these options, so ads show without the
     * confirmation and results dialogs.
     */
    private AdColonyAdOptions ad_options;

    public static class AdColonyInterstitialHolder {
        private static AdColonyVideoServiceImpl INSTANCE = new AdColonyVideoServiceImpl();

        private AdColonyInterstitialHolder() {
        }
    }

    @Override
    public String getAdName() {
        return TAG;
    }

    @Override
    public void init() {
        TZLog.i(TAG, "init");
        mActivity = NullChecks.check(getAdInstanceConfiguration().activity).get();
        // The app key, user id and zone id are each taken through NullChecks.check before use.
        mAppId = NullChecks.check(getAdInstanceConfiguration().key);
        mUserId = NullChecks.check(getAdInstanceConfiguration().userId);
        mZoneId = NullChecks.check(getAdInstanceConfiguration().adPlacementId);
        AdColonyAppOptions options = new AdColonyAppOptions().setUserID(mUserId);
        ad_options = new AdColonyAdOptions().enableConfirmationDialog(false).enableResultsDialog(false);
        AdColony.configure(mActivity, options, mAppId, mZoneId);
        // The reward listener applies to the whole SDK and only logs the reward amount. A reward
        // changes no ad status.
        AdColony.setRewardListener(new AdColonyRewardListener() {
            @Override
            public void onReward(AdColonyReward adColonyReward) {
                TZLog.i(TAG, "onReward reward"+adColonyReward.getRewardAmount());
            }
        });
    }


    /**
     * One listener object is shared by every request from startLoad and by the re-request in
     * onExpiring.
     */
    AdColonyInterstitialListener listener = new AdColonyInterstitialListener() {
        @Override
        public void onRequestFilled(AdColonyInterstitial ad) {
            adColonyInterstitial = ad;
            TZLog.i(TAG, "onRequestFilled");
            // This two-argument form also passes the AD_CALL_BACK_LOAD_READY callback code along
            // with the READY status.
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY, AbstractAdInstanceService.AD_CALL_BACK_LOAD_READY);

        }

        @Override
        public void onExpiring(AdColonyInterstitial adColonyInterstitial) {
            // Re-requests the same zone with the same listener and options, so the new fill
            // replaces adColonyInterstitial through onRequestFilled.
            AdColony.requestInterstitial(mZoneId, this, ad_options);
            TZLog.i(TAG, "onExpiring");

        }

        @Override
        public void onRequestNotFilled(AdColonyZone adColonyZone) {
            TZLog.i(TAG, "onRequestNotFilled");
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
        }

        @Override
        public void onOpened(AdColonyInterstitial ad) {
            TZLog.i(TAG, "onOpened");
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
            // Playing and complete are both reported as soon as the ad opens; onClosed later adds
            // only PLAY_CLOSED.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
        }

        @Override
        public void onClicked(AdColonyInterstitial ad) {
            TZLog.i(TAG, "onClicked");
            setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
        }

        @Override
        public void onClosed(AdColonyInterstitial ad) {
            TZLog.i(TAG, "onClosed");
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
        }

        @Override
        public void onLeftApplication(AdColonyInterstitial ad) {
            TZLog.i(TAG, "onLeftApplication");
        }
    };

    @Override
    public void startLoad() {
        // A call while status is LOAD_START or IS_LOADING reports IS_LOADING and sends no second
        // request. Any status other than START, IS_LOADING or READY sends a new request.
        if(getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING) {
            TZLog.i(TAG, "startLoad is loading");
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if(getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            TZLog.i(TAG, "startLoad load is ready");
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            TZLog.i(TAG, "startLoad start load");
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
            AdColony.requestInterstitial(mZoneId, listener, ad_options);
        }
    }

    @Override
    public void startPlay() {
        TZLog.i(TAG, "startPlay");
        if(getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            TZLog.i(TAG, "startPlay has loaded,start play");
            // In this class, LOAD_READY is only reached through onRequestFilled, which assigns
            // adColonyInterstitial before setting the status, so show() runs on the filled ad.
            adColonyInterstitial.show();
            // Moving the status to PLAY_START makes a repeated startPlay report IS_NOT_READY, and
            // it lets the next startLoad fall through to a new request.
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);

        } else {
            TZLog.i(TAG, "startPlay has not loaded, not play");
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    @Override
    public void destroyInstance() {
        // Only logs. The stored interstitial and the listener are kept.
        TZLog.i(TAG, "destroyInstance");

    }

}
