/*
 * Turns a batch of native download ads from a loader into offer-wall offers, and remembers each ad
 * by its title so a caller can find the ad behind an offer. requestOffers hands the loader a
 * listener. On success it builds one offer per ad, stores the list through setOffers, which also
 * stamps the request time, and then runs the callback. On error it runs only the callback.
 */
package me.elrania.app.im.appwall;

import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;
import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdLoaderListener;
import me.elrania.baseadlibrary.ad.loader.base.NativeDownloadAdLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import me.elrania.app.im.ad.AdConfig;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

public class NativeADOfferProvider extends OfferProvider {
    private NativeDownloadAdLoader mDownloadAdLoader;
    private int mRequestAdCount;

    /**
     * Keyed by ad title, the same string used as offer id; a later ad with an equal title replaces
     * the earlier entry.
     */
    private ConcurrentHashMap<String, DownloadNativeAdInfo> mNativeAdInfoMap = new ConcurrentHashMap<String, DownloadNativeAdInfo>();
    /**
     * 5000, handed to the loader together with the requested ad count.
     */
    protected static final int REQUEST_NATIVE_AD_TIMEOUT = 5 * 1000;

    public NativeADOfferProvider(NativeDownloadAdLoader adLoder, int count, int type) {
        super(type);
        this.mDownloadAdLoader = adLoder;
        this.mRequestAdCount = count;
        // Replaces the base class's 15-minute default, so isCacheExpired turns true 60 seconds
        // after the last successful load.
        setCacheExpireTimeInSeconds(1 * 60);
    }

    public DownloadNativeAdInfo getDownloadNativeAdInfo(String mBeaconsOffer) {
        return mNativeAdInfoMap.get(mBeaconsOffer);
    }

    /**
     * Asks the loader for its ads and offers each one as an offer keyed by its title; a failed
     * load keeps the offers of the last load.
     */
    @Override
    public void requestOffers(final Runnable onLoaded) {
        mDownloadAdLoader.getNextAdWithListener(new DownloadNativeAdLoaderListener() {
            @Override
            public void onAdLoadSuccess(List<DownloadNativeAdInfo> adInfoList) {
                ArrayList<DTSuperOfferWallObject> offers = new ArrayList<DTSuperOfferWallObject>();
                for (DownloadNativeAdInfo adInfo : adInfoList) {
                    DTSuperOfferWallObject offer = new DTSuperOfferWallObject();
                    offer.setOfferId(adInfo.title);
                    offer.setName(adInfo.title);
                    offer.setDetail(adInfo.summary);
                    offer.setPackageName(adInfo.packageName);
                    offer.setImageUrl(adInfo.logo);
                    offer.setOffertype(adInfo.offerType);
                    offer.setAdProviderType(adInfo.adProviderType);
                    // Every offer gets the same reward: the configured video offer click value
                    // turned into a string.
                    offer.setReward(AdConfig.getInstance().getCommonConfig().getNewOfferConfig().getVideoOfferClickValue() + "");
                    mNativeAdInfoMap.put(adInfo.title, adInfo);
                    offers.add(offer);
                }
                setOffers(offers);
                // Runs after setOffers, so the callback already sees the new list.
                onLoaded.run();
            }

            @Override
            public void onAdLoadError(String errorCode) {
                onLoaded.run();
            }
        }, REQUEST_NATIVE_AD_TIMEOUT, mRequestAdCount);
    }
}
