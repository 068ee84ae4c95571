/*
 * Takes an InMobi ad, held as an InMobiInterstitial, through load, show and close by mapping SDK
 * listener callbacks onto EnumAdStatus values held by the base class. init saves the configured
 * activity and starts the InMobi SDK on the UI thread with a GDPR consent flag. startLoad then
 * creates or reloads the ad, and startPlay shows it when the status is LOAD_LOAD_READY. Unlike the
 * interstitial service, init keeps an existing ad when the activity changes and skips SDK setup
 * when the key is null, and a failed display reports PLAY_IS_NOT_READY rather than a play error.
 */
package com.elrania.adcore.ad.adinstance.inmobi;

import android.app.Activity;

import me.elrania.baseadlibrary.ad.tool.GdprManager;
import com.inmobi.ads.InMobiAdRequestStatus;
import com.inmobi.ads.InMobiInterstitial;
import com.inmobi.ads.listeners.InterstitialAdEventListener;
import com.inmobi.sdk.InMobiSdk;

import java.util.Map;

import me.elrania.baseadlibrary.ad.abstracts.AbstractInterstitialAdInstanceService;
import me.elrania.baseadlibrary.ad.data.EnumAdStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Same load and play flow as the interstitial service: close is reported at dismissal, also when
 * the video is closed before rewards unlock.
 */
public class InmobiVideoServiceImpl extends AbstractInterstitialAdInstanceService {

    public static final String TAG = "AdConfigLog InmobiVideoServiceImpl";
    public InMobiInterstitial mInterstitialAd;
    public Activity mActivity;
    public static final String AD_NAME = "AdConfigLog Inmobi";

    /**
     * Returns the object held by the holder class, which the JVM creates when that class is first
     * initialized, so repeated calls yield the same service.
     */
    public static InmobiVideoServiceImpl newInstance() {
        return InmobiVideoServiceImplHolder.INSTANCE;
    }

    public static class InmobiVideoServiceImplHolder {
        public static InmobiVideoServiceImpl INSTANCE = new InmobiVideoServiceImpl();
    }

    private void setupInterstitial() {
        // A non-numeric adPlacementId makes Long.parseLong throw NumberFormatException out of
        // startLoad.
        mInterstitialAd = new InMobiInterstitial(mActivity, Long.parseLong(getAdInstanceConfiguration().adPlacementId), new InterstitialAdEventListener() {
            @Override
            public void onAdClicked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onAdClicked(inMobiInterstitial, map);
                String msg = "onAdClicked " + map.size();
                setAdStatus(EnumAdStatus.AD_STATUS_CLICK_AD);
            }

            @Override
            public void onAdDismissed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDismissed(inMobiInterstitial);
                String msg = "onAdDismissed " + inMobiInterstitial;
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_CLOSED);
            }

            @Override
            public void onAdDisplayFailed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayFailed(inMobiInterstitial);
                // This is the same status startPlay reports when nothing is loaded, so the two
                // cases look alike to observers.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
                String msg = "onAdDisplayed " + inMobiInterstitial;
                // Only COMPLETE is set, with no IS_PLAYING step, so completion is signalled when
                // the ad appears rather than when it is dismissed.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_COMPLETE);
            }

            @Override
            public void onAdLoadFailed(InMobiInterstitial inMobiInterstitial, InMobiAdRequestStatus status) {
                super.onAdLoadFailed(inMobiInterstitial, status);
                String msg = "Unable to load interstitial ad (error message: " + status.getMessage();
                setAdStatus(EnumAdStatus.AD_STATUS_LOAD_FAIL);
            }

            @Override
            public void onAdLoadSucceeded(InMobiInterstitial inMobiInterstitial) {
                super.onAdLoadSucceeded(inMobiInterstitial);
                // If the ad is loaded but not ready, the status stays as startLoad left it, so a
                // later startLoad reports IS_LOADING without sending a new request.
                if (inMobiInterstitial.isReady()) {
                    setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
                }
            }

            @Override
            public void onAdReceived(InMobiInterstitial inMobiInterstitial) {
                super.onAdReceived(inMobiInterstitial);
            }

            @Override
            public void onAdWillDisplay(InMobiInterstitial inMobiInterstitial) {
                super.onAdWillDisplay(inMobiInterstitial);
                String msg = "onAdWillDisplay " + inMobiInterstitial;
            }

            @Override
            public void onRewardsUnlocked(InMobiInterstitial inMobiInterstitial, Map<Object, Object> map) {
                super.onRewardsUnlocked(inMobiInterstitial, map);
                String msg = "onRewardsUnlocked " + map.size();
            }

            @Override
            public void onUserLeftApplication(InMobiInterstitial inMobiInterstitial) {
                super.onUserLeftApplication(inMobiInterstitial);
                String msg = "onUserWillLeaveApplication " + inMobiInterstitial;
            }
        });
        mInterstitialAd.load();
    }

    @Override
    public void init() {
        String msg = "init Inmobi key = " + getAdInstanceConfiguration().key;
        // mActivity is overwritten without clearing mInterstitialAd, so an ad built for an earlier
        // activity stays in use until destroyInstance. There is no try/catch here, so exceptions
        // from reading the configuration reach the caller.
        mActivity = getAdInstanceConfiguration().activity.get();
        if (mActivity == null) return;
        // mActivity is already stored when this returns, so startLoad can still build an ad even
        // though this method never started the SDK.
        if(getAdInstanceConfiguration().key == null) return;

        // If adding the consent flag fails, the exception is printed and the SDK is still
        // initialized with an empty consent object.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                JSONObject consentObject = new JSONObject();
                try {
                    consentObject.put(InMobiSdk.IM_GDPR_CONSENT_AVAILABLE, GdprManager.getInstance().isConsentGranted());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                InMobiSdk.init(mActivity, getAdInstanceConfiguration().key, consentObject);
                InMobiSdk.setLogLevel(InMobiSdk.LogLevel.DEBUG);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    public void startLoad() {
        // With an existing ad, LOAD_START or LOAD_IS_LOADING means a request is pending, so only
        // IS_LOADING is reported. LOAD_LOAD_READY is reported again without a reload. A null ad or
        // any other status, such as LOAD_FAIL or PLAY_CLOSED, sends a request and then sets
        // LOAD_START.
        if (mInterstitialAd != null && (getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_START
                || getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_IS_LOADING)) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_IS_LOADING);
        } else if (mInterstitialAd != null && getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_LOAD_READY);
        } else {
            if (mInterstitialAd == null) {
                setupInterstitial();
            } else {
                mInterstitialAd.load();
            }
            setAdStatus(EnumAdStatus.AD_STATUS_LOAD_START);
        }

    }

    @Override
    public void startPlay() {
        // PLAY_START is set inside the UI-thread runnable just before show, so it may not be set
        // yet when startPlay returns.
        if (mInterstitialAd != null && getAdStatus() == EnumAdStatus.AD_STATUS_LOAD_LOAD_READY) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setAdStatus(EnumAdStatus.AD_STATUS_PLAY_START);
                    mInterstitialAd.show();
                }
            });
        } else {
            setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_NOT_READY);
        }
    }

    @Override
    public void destroyInstance() {
        // Clearing both fields makes the next startLoad build a fresh ad, which needs init to set
        // mActivity first.
        mInterstitialAd = null;
        mActivity = null;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }
}
