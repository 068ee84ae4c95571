package me.elrania.app.im.ad.video;

/**
 * Empty defaults so callers override only the loading dialog events they need.
 */
public abstract class VideoLoadingDialogListenerAdaper implements VideoLoadingDialogListener {
    @Override
    public void onClickAd() {
    }

    @Override
    public void onLoadFailed() {
    }

    @Override
    public void onClosed() {
    }

    @Override
    public void onPreloadAdComplete(int adType) {
    }

    @Override
    public void onTimeOut() {
    }
}
