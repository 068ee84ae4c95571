package me.elrania.app.im.adinterface;

import com.flurry.android.ads.FlurryAdNative;

/**
 * Texts and image urls of one fetched native ad, with the ad they come from.
 */
public class NativeAdInfo {
    public FlurryAdNative flurryAdNative;
    public String title;
    public String summary;
    public String publisher;
    public String logoUrl_20x20;
    public String logoUrl_40x40;
    public String imageUrl_82x82;
    public String imageUrl_627x627;
    public String imageUrl_1200x627;
}
