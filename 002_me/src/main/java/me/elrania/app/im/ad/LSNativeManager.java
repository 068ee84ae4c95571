/*
 * Loads audience native ads for a showcase placement. Each showAd call builds a new
 * ShowcaseLSNativeAdView with the stored ad type, the placement and a fresh inner listener, then
 * starts its load. The inner listener hands a loaded view to the AdRequestListener given through
 * setListener and reports the cached ad count to NonincentiveAdShowManager. It only logs errors,
 * clicks, impressions and prices.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;

import com.facebook.ads.NativeAd;

import java.util.Map;

import me.syvovik.app.im.log.TZLog;

public class LSNativeManager implements ShowcaseInterface {
    public static final String TAG = "LSNativeManager";

    private Context mContext;
    private int mAudienceAdType;
    private AdRequestListener mListener;
    /**
     * Stays -1 until setPlacement is called; it is read when each view is built and appears in
     * every log line.
     */
    private int mPlacement =-1;

    public LSNativeManager(Context context, int mAudienceAdType) {
        this.mContext = context;
        this.mAudienceAdType = mAudienceAdType;
    }

    @Override
    public void setListener(AdRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void setPlacement(int mPlacement) {
        this.mPlacement = mPlacement;
    }

    @Override
    public void showAd(Activity context) {
        // The given activity replaces the stored context even when it is null; in that case
        // nothing is loaded.
        this.mContext = context;
        if (context != null) {
            ShowcaseLSNativeAdView showcaseLSNativeAdView = new ShowcaseLSNativeAdView(mContext,
                    mAudienceAdType, new LSNativeAdViewListener(), mPlacement);
            showcaseLSNativeAdView.tryLoadNext();
        }
    }

    public class LSNativeAdViewListener implements ShowcaseAdViewListener<NativeAd> {
        @Override
        public void onError(String error) {
            TZLog.i(TAG, "onError:" + error + " ; mPlacement = " + mPlacement);
        }

        @Override
        public void onTotalCashedAdNumber(int num) {
            // The count is reported under this manager's audience ad type.
            NonincentiveAdShowManager.getInstance().setCachedAdNumber(mAudienceAdType, num);
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            TZLog.i(TAG, "onAdClicked mPlacement = " + mPlacement);
        }

        @Override
        public void onAdLoaded(NativeAd ad, ShowcaseAdView of3rdPartyLibrary) {
            TZLog.i(TAG, "onAdLoaded ad = " + ad + " ; mPlacement = " + mPlacement);
            // Copies mListener to a local once, so the null check and the call use the same
            // listener even if setListener runs in between.
            AdRequestListener listener = mListener;
            if (listener != null) {
                listener.onRequestSuccess(of3rdPartyLibrary);
            }
        }

        @Override
        public void onImpression(NativeAd nativeAd) {
            TZLog.i(TAG, "onImpression mPlacement = " + mPlacement);
        }

        @Override
        public void onPrice(NativeAd ad, Map<String, Object> defaultLogObj) {
            TZLog.i(TAG, "onPrice mPlacement = " + mPlacement);
        }
    }
}
