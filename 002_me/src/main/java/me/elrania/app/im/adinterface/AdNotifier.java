package me.elrania.app.im.adinterface;

/**
 * Events of an ad network's video or offer wall, reported to the ad manager. type is the ad
 * provider type.
 */
public interface AdNotifier {
    void onStartVideo(int type);

    void onStartVideoFailed(int type);

    void onVideoComplete(int type);

    void adViewWillOpen();

    void adViewDidOpen(int type, int adTargetType);

    void adViewWillClose();

    void adViewDidClose(int type);

    void onAdCached(int adType);

    void onPlayingVideo(int adType);
}
