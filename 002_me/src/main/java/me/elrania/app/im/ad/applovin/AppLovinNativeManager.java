/*
 * Each showAd replaces the stored context with the given activity and asks AppLovinNativeAdLoader
 * for its next ad at the current placement. A loaded MaxNativeAdView is wrapped in a
 * ShowcaseSampleAdView, tagged with its title and passed to the listener, while a load error
 * reports failure. Click, impression and price events are logged through EventConstant with the
 * title and call-to-action last stored on the loader, so setLastShowTitle must run before those
 * events fire.
 */
package me.elrania.app.im.ad.applovin;

import android.app.Activity;
import android.content.Context;

import com.applovin.mediation.nativeAds.MaxNativeAdView;

import java.util.Map;

import me.elrania.app.im.ad.AdRequestListener;
import me.elrania.app.im.ad.EventConstant;
import me.elrania.app.im.ad.NativeAdClickRewardManager;
import me.elrania.app.im.ad.ShowcaseSampleAdView;
import me.elrania.app.im.ad.ShowcaseInterface;
import me.elrania.app.im.ad.applovin.listener.AppLovinNativeAdLoaderListener;
import me.elrania.app.im.mvp.modules.ad.nativead.NativeAdManager;
import me.elrania.app.im.adinterface.AdProviderType;
import me.syvovik.app.im.log.TZLog;

/**
 * Shows AppLovin MAX native ads from AppLovinNativeAdLoader in the showcase. Every result and
 * click goes to the listener with ad type 59.
 */
public class AppLovinNativeManager implements ShowcaseInterface {
    public static final String TAG = "AppLovinNativeManager";
    private Context mContext;
    private AdRequestListener mListener;
    private int mViewType;
    /**
     * Stays -1 until setPlacement is called; showAd and every event log pass it as it is.
     */
    private int mPlacement = -1;

    public AppLovinNativeManager(Context ctx, int viewType) {
        mContext = ctx;
        mViewType = viewType;
    }

    /**
     * Only forwards the constructor's context and view type to the loader; showAd does not call
     * it, so callers decide when it runs.
     */
    public void init() {
        TZLog.i(TAG, "init begin");
        AppLovinNativeAdLoader.getInstance().init(mContext, mViewType);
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
        // The activity replaces the constructor's context, so a null activity ends the request
        // with a failure for type 59 instead of loading.
        mContext = ac;
        TZLog.i(TAG, "showAd activity = " + mContext);
        if (mContext == null) {
            if (mListener != null) {
                mListener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
            }
            return;
        }
        final AppLovinNativeAdLoader loader = AppLovinNativeAdLoader.getInstance();
        // mPlacement is read here for the request, but the callbacks read the field only when they
        // fire, so a later setPlacement changes the placement their events log.
        loader.getNextAdWithListener(new AppLovinNativeAdLoaderListener() {
            @Override
            public void onAdLoadSuccess(MaxNativeAdView nativeAdView) {
                String title = AppLovinNativeAdLoader.getApplovinNativeTitle(nativeAdView);
                // Kept on the loader because the click, impression and price callbacks get no view
                // and read the title from there.
                loader.setLastShowTitle(title);
                // Without a listener the loaded view is dropped once its title is stored.
                if (mListener != null) {
                    ShowcaseSampleAdView showcaseView = new ShowcaseSampleAdView();
                    showcaseView.setView(nativeAdView);
                    showcaseView.setAdType(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                    showcaseView.setAdTitle(title);
                    mListener.onRequestSuccess(showcaseView);
                }
            }

            @Override
            public void onAdLoadError(String error) {
                TZLog.i(TAG, "showAd onError:" + error);
                if (mListener != null) {
                    mListener.onRequestFailed(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                }
            }

            @Override
            public void onAdClicked() {
                TZLog.i(TAG, "showAd onAdClicked mPlacement = " + mPlacement);
                // The click is logged, then added and saved with NativeAdClickRewardManager under
                // the title last stored on the loader.
                EventConstant.eventForNativeClick(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, mPlacement, loader.getLastShowTitle(), loader.getLastShowCTA());
                NativeAdClickRewardManager.addClickNativeAd(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, loader.getLastShowTitle());
                NativeAdClickRewardManager.saveClickOfferList(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, loader.getLastShowTitle());
                if (mListener != null) {
                    mListener.onAdClick(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
                }
            }

            @Override
            public void onImpression() {
                EventConstant.eventForNativeImpression(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, mPlacement, loader.getLastShowTitle(), loader.getLastShowCTA());
                // Marks AppLovin as the provider whose ad was last seen; the listener gets no
                // impression call.
                NativeAdManager.setRecentImpressionedAdProviderType(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE);
            }

            @Override
            public void onPrice(MaxNativeAdView nativeAdView, Map<String, Object> params) {
                EventConstant.eventForNativePrice(AdProviderType.AD_PROVIDER_TYPE_APPLOVIN_NATIVE, mPlacement, loader.getLastShowTitle(), loader.getLastShowCTA(), params);
            }
        }, mPlacement);
    }
}
