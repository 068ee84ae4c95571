/*
 * Base holder for a provider's native ad object, its type and load time, plus the listener that
 * subclasses forward events to; bindListener sets it and releaseListener clears it.
 */
package me.elrania.app.im.mvp.modules.ad.nativead.loader.model;

public abstract class NativeAdData {

    protected Object adData;

    protected int adType;
    private long loadTime;

    protected NativeAdListener nativeAdListener;

    public NativeAdData(Object adData, int adType) {
        // A load time of 0 is stored when none is given.
        this(adData, adType, 0);
    }

    public NativeAdData(Object adData, int adType, long loadTime) {
        this.adData = adData;
        this.adType = adType;
        this.loadTime = loadTime;
    }

    public void bindListener(NativeAdListener nativeAdListener) {
        this.nativeAdListener = nativeAdListener;
    }


    public Object getAdData() {
        return adData;
    }

    public int getAdType() {
        return adType;
    }

    public long getLoadTime() {
        return loadTime;
    }

    public void requestFocus() {
        // no-op by default; subclasses may override
    }

    public void releaseListener() {
        nativeAdListener = null;
    }
}
