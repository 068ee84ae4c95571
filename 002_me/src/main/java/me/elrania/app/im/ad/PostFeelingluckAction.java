/*
 * Checks that the activity is still usable, then hands it to AdManager with the check-in placement
 * and a listener that only logs what happens. Nothing is returned to the caller and no retry
 * follows a failure.
 */
package me.elrania.app.im.ad;

import me.elrania.app.im.activity.DTActivity;
import me.syvovik.app.im.log.TZLog;

/**
 * Shows the ad that follows a feeling-lucky check-in: an AdMob interstitial at the check-in
 * placement (31), as the check-in screen does.
 */
public class PostFeelingluckAction {
    private static final String TAG = "PostFeelingluckAction";
    private static final int AD_PLACEMENT_CHECKIN = 31;

    public void showAd(DTActivity activity) {
        // A null or finishing activity returns here, before AdManager is ever called.
        if (activity == null || activity.isFinishing()) {
            TZLog.i(TAG, "showAd activity is gone");
            return;
        }
        AdManager.getInstance().showAdmobInterstitial(activity, AD_PLACEMENT_CHECKIN, new AdManager.InterstitialManangerListener() {
            @Override
            public void onInterstitialSuccessful(int adType, int playType) {
                TZLog.i(TAG, "showAd onInterstitialSuccessful adType = " + adType);
            }

            // Completion needs no action here; success, close and failure are only logged.
            @Override
            public void onInterstitialComplete(int adType) {
            }

            @Override
            public void onInterstitialClosed(int adType) {
                TZLog.i(TAG, "showAd onInterstitialClosed adType = " + adType);
            }

            @Override
            public void onInterstitialFailed() {
                TZLog.i(TAG, "showAd onInterstitialFailed");
            }
        });
    }
}
