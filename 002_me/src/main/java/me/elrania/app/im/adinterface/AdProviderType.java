/*
 * Maps integer ad provider and ad type codes to display labels and to category checks. Callers
 * pass one of the int constants: getName and getAdNameForGALabel turn it into a label, while
 * isVideoAd, isInterstitialAd, isNativeAd and isSuperOfferwallOffer sort it into groups. The group
 * checks are independent, so one code can match several or none; ADMOB (28), for example, is
 * interstitial and is also excluded from the offerwall set. No state is kept, and every method is
 * static and depends only on its argument.
 */
package me.elrania.app.im.adinterface;

public class AdProviderType {

    public static final int AD_PROVIDER_TYPE_NONE = 0;

    public static final int AD_PROVIDER_TYPE_TAPJOY = 1;
    public static final int AD_PROVIDER_TYPE_ADCOLONY = 4;
    public static final int AD_PROVIDER_TYPE_SUPERSONIC = 6;

    public static final int AD_PROVIDER_TYPE_ADMOB = 28;
    public static final int AD_PROVIDER_TYPE_ADMOB_NATIVE = 34;
    public static final int AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO = 118;

    public static final int AD_PROVIDER_TYPE_APPLOVIN_VIDEO = 36;
    public static final int AD_PROVIDER_TYPE_APPLOVIN_NATIVE = 59;
    public static final int AD_PROVIDER_TYPE_LOCATION = 102;

    public static final int AD_PROVIDER_TYPE_INTERSTITIAL = 98;
    public static final int AD_PROVIDER_TYPE_MNATIVEINTERSTITIAL = 999;

    public static final int AD_PROVIDER_VIDEO_AFTER_INTERSTITIAL = 104;
    public static final int AD_PROVIDER_TYPE_VUNGLE_VIDEO = 120;
    public static final int AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL = 130;
    public static final int AD_PROVIDER_TYPE_UNITY_ADS_INTERSTITIAL = 326;
    public static final int AD_PROVIDER_TYPE_UNITY_ADS_VIDEO = 327;
    public static final int AD_PROVIDER_TYPE_FYBER = 129;
    public static final int AD_PROVIDER_TYPE_PROMOTION = 103;
    public static final int AD_PROVIDER_TYPE_FACEBOOK_INTERSTITIAL = 1236;
    public static final int AD_PROVIDER_TYPE_FACEBOOK_VIDEO = 1237;
    public static final int AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL = 1238;
    public static final int AD_PROVIDER_TYPE_APPLOVIN_INTERSTITIAL = 1239;

    public static final int AD_PROVIDER_TYPE_INMOBI_INTERSTITIAL = 1241;
    public static final int AD_PROVIDER_TYPE_INMOBI_VIDEO = 1242;
    public static final int AD_PROVIDER_TYPE_REWARD_ADMOBNATIVE = 5001;
    public static final int AD_PROVIDER_TYPE_REWARD_CLICK_NATIVE = 5010;

    /**
     * The godap offer name and id form a separate pair from the provider codes; id 106 does not
     * collide with any AD_PROVIDER_TYPE value.
     */
    public static final String AD_OFFER_NAME_GODAP = "godap_offer";
    public static final int AD_OFFER_ID_GODAP = 106;

    /**
     * Only eight codes get a name. Any other code, including defined ones such as
     * ADMOB_REWARDEDVIDEO, falls to the default branch, which appends the int to the empty string,
     * so 118 yields "118".
     */
    public static String getName(int adProviderType) {
        String name = "";
        switch (adProviderType) {
            case AD_PROVIDER_TYPE_NONE:
                name = "none";
                break;
            case AD_PROVIDER_TYPE_TAPJOY:
                name = "Tapjoy";
                break;
            case AD_PROVIDER_TYPE_ADCOLONY:
                name = "Adcolony";
                break;
            case AD_PROVIDER_TYPE_SUPERSONIC:
                name = "Supersonic";
                break;
            case AD_PROVIDER_TYPE_ADMOB:
                name = "Admob";
                break;
            case AD_PROVIDER_TYPE_APPLOVIN_VIDEO:
                name = "Applovin";
                break;
            case AD_PROVIDER_TYPE_INTERSTITIAL:
                name = "INTERSTITIAL";
                break;
            case AD_PROVIDER_TYPE_ADMOB_NATIVE:
                name = "Admob Native";
                break;
            default:
                name += adProviderType;
                break;
        }
        return name;
    }

    /**
     * Same mapping as getName except that ADMOB_NATIVE becomes "AdmobNative" with no space.
     * Unmatched codes also come back as their decimal digits, so 5001 gives "5001".
     */
    public static String getAdNameForGALabel(int adProviderType) {
        String name = "";
        switch (adProviderType) {
            case AD_PROVIDER_TYPE_NONE:
                name = "none";
                break;
            case AD_PROVIDER_TYPE_TAPJOY:
                name = "Tapjoy";
                break;
            case AD_PROVIDER_TYPE_ADCOLONY:
                name = "Adcolony";
                break;
            case AD_PROVIDER_TYPE_SUPERSONIC:
                name = "Supersonic";
                break;
            case AD_PROVIDER_TYPE_ADMOB:
                name = "Admob";
                break;
            case AD_PROVIDER_TYPE_APPLOVIN_VIDEO:
                name = "Applovin";
                break;
            case AD_PROVIDER_TYPE_INTERSTITIAL:
                name = "INTERSTITIAL";
                break;
            case AD_PROVIDER_TYPE_ADMOB_NATIVE:
                name = "AdmobNative";
                break;
            default:
                name += adProviderType;
                break;
        }
        return name;
    }

    /**
     * Rewarded and video codes count here, and so do plain TAPJOY (1) and ADCOLONY (4).
     * FACEBOOK_VIDEO and INMOBI_VIDEO are not in the list, so they return false.
     */
    public static boolean isVideoAd(int adType) {
        return adType == AD_PROVIDER_TYPE_ADMOB_REWARDEDVIDEO ||
                adType == AD_PROVIDER_TYPE_VUNGLE_VIDEO ||
                adType == AD_PROVIDER_TYPE_UNITY_ADS_VIDEO ||
                adType == AD_PROVIDER_TYPE_ADCOLONY ||
                adType == AD_PROVIDER_TYPE_APPLOVIN_VIDEO ||
                adType == AD_PROVIDER_TYPE_TAPJOY;
    }

    /**
     * Plain ADMOB (28) counts as interstitial. The generic INTERSTITIAL code 98 and the Facebook
     * and InMobi interstitial codes return false.
     */
    public static boolean isInterstitialAd(int adType) {
        return adType == AD_PROVIDER_TYPE_ADMOB ||
                adType == AD_PROVIDER_TYPE_VUNGLE_INTERSTITIAL ||
                adType == AD_PROVIDER_TYPE_UNITY_ADS_INTERSTITIAL ||
                adType == AD_PROVIDER_TYPE_ADCOLONY_INTERSTITIAL ||
                adType == AD_PROVIDER_TYPE_APPLOVIN_INTERSTITIAL;
    }

    /**
     * Only code 34 matches; APPLOVIN_NATIVE and REWARD_ADMOBNATIVE return false.
     */
    public static boolean isNativeAd(int adProviderType) {
        return adProviderType == AD_PROVIDER_TYPE_ADMOB_NATIVE;
    }


    /**
     * Works by exclusion: seven codes return false and everything else, including unknown values,
     * returns true. So 129 (FYBER) gives false, while 118 or 5010 gives true.
     */
    public static boolean isSuperOfferwallOffer(int offerType) {

        if (AD_PROVIDER_TYPE_NONE == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_TAPJOY == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_SUPERSONIC == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_ADCOLONY == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_ADMOB == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_APPLOVIN_VIDEO == offerType) {
            return false;
        }

        if (AD_PROVIDER_TYPE_FYBER == offerType) {
            return false;
        }

        return true;
    }

}
