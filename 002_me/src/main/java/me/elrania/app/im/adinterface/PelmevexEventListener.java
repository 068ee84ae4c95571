package me.elrania.app.im.adinterface;

/**
 * Events of a Pelmevex ad; the string names the ad target or status.
 */
public interface PelmevexEventListener {
    void onStarted(String status);

    void onPlaying(String status);

    void onAdReady(String target);

    void onAdUnavailable(String target);

    void onAdClosed(String target);

    void onAdRewardConfirmation(String target);
}
