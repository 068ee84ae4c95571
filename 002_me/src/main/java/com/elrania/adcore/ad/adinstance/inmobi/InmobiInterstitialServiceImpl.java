/*
 * Drives one InMobi interstitial through load, show and close by turning InMobi listener callbacks
 * into EnumAdStatus values on the status held by the base class. init stores the configured
 * activity and starts the InMobi SDK on the UI thread with a GDPR consent flag. startLoad then
 * builds the InMobiInterstitial on first use or reloads it, and startPlay shows it once the status
 * is LOAD_LOAD_READY. The ad, the activity and the status are shared between these calls, so they
 * are expected in the order init, startLoad, startPlay.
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

public class InmobiInterstitialServiceImpl extends AbstractInterstitialAdInstanceService {

    public static final String TAG = "AdConfigLog InmobiInterstitial";

    public InMobiInterstitial mInterstitialAd;
    public Activity mActivity;
    public static final String AD_NAME = "AdConfigLog Inmobi";

    /**
     * Returns the object held by the holder class, which the JVM creates when that class is first
     * initialized, so repeated calls yield the same service.
     */
    public static InmobiInterstitialServiceImpl newInstance() {
        return InmobiVideoServiceImplHolder.INSTANCE;
    }

    public static class InmobiVideoServiceImplHolder {
        public static InmobiInterstitialServiceImpl INSTANCE = new InmobiInterstitialServiceImpl();
    }

    private void setupInterstitial() {
        // A non-numeric adPlacementId makes Long.parseLong throw NumberFormatException out of
        // startLoad. After a load request, only the callbacks below change the status.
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
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_PLAY_ERROR);
            }

            @Override
            public void onAdDisplayed(InMobiInterstitial inMobiInterstitial) {
                super.onAdDisplayed(inMobiInterstitial);
                String msg = "onAdDisplayed " + inMobiInterstitial;
                // Both statuses are set back to back, so observers see IS_PLAYING and then
                // COMPLETE at once when the ad appears, before it is dismissed.
                setAdStatus(EnumAdStatus.AD_STATUS_PLAY_IS_PLAYING);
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
                // If the ad is loaded but not ready, the status stays as startLoad left it,
                // typically LOAD_START. A later startLoad then only reports IS_LOADING and sends
                // no new request.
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
        try {
            String msg = "init Inmobi key = " + getAdInstanceConfiguration().key;
            Activity activity = getAdInstanceConfiguration().activity.get();
            // A different activity drops the old ad, so the next startLoad builds one bound to the
            // new activity. A null activity replacing a stored one also drops the ad before the
            // early return.
            if (activity != mActivity) mInterstitialAd = null;
            mActivity = activity;
            if (mActivity == null) return;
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

        } catch (Exception e) {
            // This catch only covers the code that runs before the runnable is posted. Failures
            // inside the runnable happen later on the UI thread and are not caught here.
            e.printStackTrace();
        }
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
        // IS_LOADING is reported. LOAD_LOAD_READY is reported again without a reload. Any other
        // case sends a request, such as a null ad or status LOAD_FAIL or PLAY_CLOSED.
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
        // After this, init has to set mActivity again before startLoad builds a new ad from it.
        mInterstitialAd = null;
        mActivity = null;
    }

    @Override
    public String getAdName() {
        return AD_NAME;
    }
}
