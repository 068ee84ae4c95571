/*
 * Adapter with empty bodies for all four round events; the load-end and play-end events carry the
 * manager's shared data, which an override can read for counts such as loadSucceedTimes.
 */
package me.elrania.baseadlibrary.config.abstracts;

import me.elrania.baseadlibrary.ad.scheme.data.AdInstanceLoadAndPlayManagerData;

/**
 * Empty defaults so callers override only the round events they need.
 */
public abstract class AbstractAdInstanceConfigManagerCallbackListener implements AdInstanceConfigManagerCallBack {
    @Override
    public void onAdsLoadStart() {
    }

    @Override
    public void onAdsLoadEnd(AdInstanceLoadAndPlayManagerData data) {
    }

    @Override
    public void onAdsPlayStart() {
    }

    @Override
    public void onAdsPlayEnd(AdInstanceLoadAndPlayManagerData data) {
    }
}
