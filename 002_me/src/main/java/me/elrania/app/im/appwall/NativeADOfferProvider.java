package me.elrania.app.im.appwall;

import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;
import me.elrania.baseadlibrary.ad.loader.base.NativeDownloadAdLoader;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Offer provider backed by a native download ad loader. Loaded ad info is kept per offer key.
 */
public class NativeADOfferProvider extends OfferProvider {
    private NativeDownloadAdLoader mDownloadAdLoader;
    private int mRequestAdCount;

    private ConcurrentHashMap<String, DownloadNativeAdInfo> mNativeAdInfoMap = new ConcurrentHashMap<String, DownloadNativeAdInfo>();
    /**
     * Five seconds, in milliseconds.
     */
    protected static final int REQUEST_NATIVE_AD_TIMEOUT = 5 * 1000;

    public NativeADOfferProvider(NativeDownloadAdLoader adLoder, int count, int type) {
        super(type);
        this.mDownloadAdLoader = adLoder;
        this.mRequestAdCount = count;
        // Sixty seconds, shorter than the base default of fifteen minutes.
        setCacheExpireTimeInSeconds(1 * 60);
    }

    /**
     * Returns null when no ad info is stored for the key.
     */
    public DownloadNativeAdInfo getDownloadNativeAdInfo(String mBeaconsOffer) {
        return mNativeAdInfoMap.get(mBeaconsOffer);
    }
}
