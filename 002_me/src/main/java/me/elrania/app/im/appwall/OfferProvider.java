/*
 * Base for sources of offer-wall offers: it keeps the latest offer list with the time it was set,
 * and tells whether that list is older than a set number of seconds. Subclasses override
 * requestOffers to fetch offers and call setOffers.
 */
package me.elrania.app.im.appwall;

import java.util.ArrayList;
import java.util.HashMap;

import me.elrania.app.im.adinterface.AdProviderType;
import me.elrania.app.im.superofferwall.DTSuperOfferWallObject;

public abstract class OfferProvider {

    protected String TAG = "OfferProvider";

    private HashMap<String, Object> mBeaconsMap = new HashMap<String, Object>();

    private int mPlacementType = 26;

    public int mAdProviderType;

    private String mAdProviderName;

    /**
     * Subclasses can change this through setCacheExpireTimeInSeconds.
     */
    private int mCacheExpireTimeInSeconds = 15 * 60; //15 minutes

    private long mLastRequestTime;

    private ArrayList<DTSuperOfferWallObject> mOfferList;

    private HashMap<String, Boolean> mImpressionedOfferUrlMap = new HashMap<>();

    private HashMap<String, Boolean> mImpressioningOfferUrlMap = new HashMap<>();

    public OfferProvider(int adType) {
        this.mAdProviderType = adType;
        this.mAdProviderName = AdProviderType.getName(adType);
        TAG = mAdProviderName + "-OfferProvider";
    }

    public void setCacheExpireTimeInSeconds(int mCacheExpireTimeInSeconds) {
        this.mCacheExpireTimeInSeconds = mCacheExpireTimeInSeconds;
    }


    public ArrayList<DTSuperOfferWallObject> getOffers() {
        // Before any setOffers this gives a fresh empty list instead of null; after that it gives
        // the stored list itself, so a caller's changes reach the cache.
        return mOfferList == null ? new ArrayList<DTSuperOfferWallObject>() : mOfferList;
    }

    /**
     * Keeps the offers a request brought, and when they came.
     */
    protected void setOffers(ArrayList<DTSuperOfferWallObject> offers) {
        mOfferList = offers;
        mLastRequestTime = System.currentTimeMillis();
    }

    public boolean isCacheExpired() {
        // mLastRequestTime starts at 0, so this is true until the first setOffers; 1000L makes the
        // product a long, for example 60 seconds gives 60000 ms.
        return System.currentTimeMillis() - mLastRequestTime > mCacheExpireTimeInSeconds * 1000L;
    }

    /**
     * Requests fresh offers; onLoaded runs once they are in. A provider that fetches nothing keeps
     * its cached offers.
     */
    public void requestOffers(Runnable onLoaded) {
        if (onLoaded != null) {
            onLoaded.run();
        }
    }
}
