/*
 * Requests an AdMob native ad each time showAd is called and relays the outcome to an
 * AdRequestListener. showAd makes a new ShowcaseAdMobNativeAdView with the stored ad type,
 * placement and a new AdmobNativeAdViewListener, then starts its load. The inner listener reports
 * errors, loads and clicks to mListener and, except for placements 38 and 39, records click and
 * impression events keyed by the ad headline. It also saves the most recent impression provider
 * and passes the cached ad count to NonincentiveAdShowManager. mListener is never cleared, so one
 * listener can receive results from several requests.
 */
package me.elrania.app.im.ad;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.Map;

import me.elrania.app.im.mvp.modules.ad.nativead.NativeAdManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

public class AdMobNativeManager implements ShowcaseInterface {
    private Context mContext = null;
    private AdRequestListener mListener = null;
    /**
     * Passed to each view and used as the key when storing the cached ad count.
     */
    private int mAudienceAdType;
    private int mPlacement = -1;
    public static final String TAG = "AdMobNativeManager";
    public AdMobNativeManager(Context ctx, int type) {
        mContext = ctx;
        mAudienceAdType = type;
    }

    public void init() {
        TZLog.i(TAG, "init begin");
    }


    @Override
    public void setPlacement(int placement) {
        mPlacement = placement;
    }

    @Override
    public void setListener(AdRequestListener listener) {
        mListener = listener;
    }

    @Override
    public void showAd(Activity ac) {
        // The activity replaces the constructor context; a null activity fails at once without
        // loading.
        mContext = ac;
        TZLog.i(TAG, "showAd activity = " + mContext);
        if (mContext != null) {
            // A new view and a new listener are created on every call, so views from earlier calls
            // can still report to mListener.
            ShowcaseAdMobNativeAdView view = new ShowcaseAdMobNativeAdView(mContext, mAudienceAdType, new AdmobNativeAdViewListener());
            view.setPosition(mPlacement);
            view.tryLoadNext();
        } else {
            if (mListener != null) {
                mListener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
            }
        }
    }

    public class AdmobNativeAdViewListener implements ShowcaseAdViewListener<NativeAd> {

        @Override
        public void onError(String error) {
            TZLog.i(TAG, "showAd onError:" + error);
            if (mListener != null) {
                mListener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
            }
        }

        @Override
        public void onAdClicked(NativeAd ad) {
            TZLog.i(TAG, "showAd onAdClicked");
            // Placements 38 and 39 skip the click event and the click-reward records, but the
            // listener is still told of the click.
            int placement = mPlacement;
            if (placement != 38 && placement != 39) {
                if (ad != null) {
                    // The headline is used as the key for AdMob native ads
                    EventConstant.eventForNativeClick(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, placement, ad.getHeadline(),
                            ad.getCallToAction());
                    // The click is recorded under the ad headline, both in memory and in the saved
                    // offer list.
                    NativeAdClickRewardManager.addClickNativeAd(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, ad.getHeadline());
                    NativeAdClickRewardManager.saveClickOfferList(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, ad.getHeadline());
                }
            }
            if (mListener != null) {
                mListener.onAdClick(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
            }
        }

        @Override
        public void onAdLoaded(NativeAd ad, ShowcaseAdView view) {
            if (mListener != null) {
                // Passes the view that loaded, not any view made by an earlier showAd call.
                mListener.onRequestSuccess(view);
            }
        }

        @Override
        public void onImpression(NativeAd ad) {
            int placement = mPlacement;
            TZLog.i(TAG, "showAd onImpression mPlacement = " + placement);
            if (placement != 38 && placement != 39) {
                if (ad != null) {
                    EventConstant.eventForNativeImpression(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, placement, ad.getHeadline(),
                            ad.getCallToAction());
                }
            }
            // Recorded for every placement and even when ad is null, unlike the event above.
            NativeAdManager.setRecentImpressionedAdProviderType(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE);
        }

        @Override
        public void onPrice(NativeAd ad, Map<String, Object> params) {
            // Unlike clicks and impressions, price events are sent for every placement, including
            // 38 and 39.
            if (ad != null) {
                EventConstant.eventForNativePrice(AdProviderType.AD_PROVIDER_TYPE_ADMOB_NATIVE, mPlacement, ad.getHeadline(),
                        ad.getCallToAction(), params);
            }
        }

        @Override
        public void onTotalCashedAdNumber(int number) {
            NonincentiveAdShowManager.getInstance().setCachedAdNumber(mAudienceAdType, number);
        }
    }

}
