package me.elrania.baseadlibrary.ad.loader.base;

/**
 * A network's loader of download native ads.
 */
public interface NativeDownloadAdLoader {
    void getNextAdWithListener(DownloadNativeAdLoaderListener listener, int timeOutSecond, int requestAdCount);
}
