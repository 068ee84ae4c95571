package me.elrania.baseadlibrary.ad.loader.base;

import java.util.List;

/**
 * Result of asking a download native ad loader for ads.
 */
public interface DownloadNativeAdLoaderListener {
    void onAdLoadSuccess(List<DownloadNativeAdInfo> adInfoList);

    void onAdLoadError(String errorCode);
}
