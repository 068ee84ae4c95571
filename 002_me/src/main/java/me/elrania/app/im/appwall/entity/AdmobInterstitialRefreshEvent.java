package me.elrania.app.im.appwall.entity;

/**
 * Posted to make the app wall redraw its offers after the AdMob interstitial offer was used.
 */
public class AdmobInterstitialRefreshEvent {
}
