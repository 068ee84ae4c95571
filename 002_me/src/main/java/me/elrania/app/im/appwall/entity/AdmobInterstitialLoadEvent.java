package me.elrania.app.im.appwall.entity;

/**
 * Posted when the AdMob interstitial of the app wall has loaded or failed.
 */
public class AdmobInterstitialLoadEvent {
    private final boolean success;

    public AdmobInterstitialLoadEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
