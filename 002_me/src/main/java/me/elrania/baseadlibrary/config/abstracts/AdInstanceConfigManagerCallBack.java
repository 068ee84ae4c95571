package me.elrania.baseadlibrary.config.abstracts;

import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;

/**
 * Start and end of a manager's load or play round.
 */
public interface AdInstanceConfigManagerCallBack {
    void onAdsLoadStart();

    void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData data);

    void onAdsPlayStart();

    void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data);
}
