package com.elrania.adcore.ad.scheme.watchvideo;

/**
 * One play of an ad provider type and when it happened, used to move recently played providers to
 * the end of the ad lists.
 */
public class LastPlayAd {
    public int adType;
    public long playTimeMillis;

    public LastPlayAd(int adType) {
        this.adType = adType;
        this.playTimeMillis = System.currentTimeMillis();
    }
}
