package me.elrania.app.im.adinterface;

/**
 * Waits for native ads to be fetched; cancel() tells it the wait ended without an ad.
 */
public interface NativeAdFetchListener {
    void cancel();
}
