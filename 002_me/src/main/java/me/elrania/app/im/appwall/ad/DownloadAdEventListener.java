/*
 * Callback for a native download ad's impression at a list position, and for a price report with
 * parameters.
 */
package me.elrania.app.im.appwall.ad;

import me.elrania.baseadlibrary.ad.loader.base.DownloadNativeAdInfo;

import java.util.Map;

public interface DownloadAdEventListener {
    public void onImpressioned(DownloadNativeAdInfo mBeaconsOffer, int position);

    public void onPrice(DownloadNativeAdInfo mBeaconsOffer, Map<String, Object> mParameters);
}
