/*
 * Declares an empty public class with no fields or methods.
 */
package com.elrania.adcore.ad.adinstance.unityAds;

public class UnityAdsVideoServiceImpl {
}
