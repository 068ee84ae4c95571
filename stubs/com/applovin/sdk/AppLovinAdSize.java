// Stand-in for the AppLovin SDK ad sizes.
package com.applovin.sdk;

/**
 * Only two sizes exist here; the AppLovin SDK also defines others, such as MREC.
 */
public class AppLovinAdSize {
    public static final AppLovinAdSize BANNER = new AppLovinAdSize("BANNER");
    public static final AppLovinAdSize INTERSTITIAL = new AppLovinAdSize("INTER");

    private final String label;

    private AppLovinAdSize(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
