package me.elrania.app.im.ad.video;

/**
 * Events of the loading dialog shown while a video ad loads.
 */
public interface VideoLoadingDialogListener {
    void onClickAd();

    void onLoadFailed();

    void onClosed();

    void onPreloadAdComplete(int adType);

    void onTimeOut();
}
