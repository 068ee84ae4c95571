/*
 * Gives empty bodies to four AdLoadCallbackListener methods, so a subclass overrides only the load
 * stages it needs and the rest are dropped.
 */
package me.elrania.baseadlibrary.ad.abstracts;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * desc: 广告各个状态的回调接口实现类
 */
public abstract class AbstractAdLoadCallbackListener implements AdLoadCallbackListener {
    /**
     * Empty defaults so callers override only the load events they care about.
     */
    @Override
    public void onAdLoadStart(AdInstanceConfiguration adLoaderConfiguration) {
    }

    /**
     * Receives only the ErrorMsg and no AdInstanceConfiguration, so an override cannot learn from
     * its arguments which ad failed.
     */
    @Override
    public void onAdLoadError(ErrorMsg message) {
    }

    @Override
    public void onAdLoadReceived(AdInstanceConfiguration adLoaderConfiguration) {
    }

    @Override
    public void onAdLoadSucceeded(AdInstanceConfiguration adLoaderConfiguration) {
    }
}
