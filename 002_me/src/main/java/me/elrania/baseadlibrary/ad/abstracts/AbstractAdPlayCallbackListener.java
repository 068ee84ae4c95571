/*
 * Gives empty bodies to six AdPlayCallbackListener playback methods; being abstract, it is used
 * through a subclass, and any event that subclass does not override is ignored.
 */
package me.elrania.baseadlibrary.ad.abstracts;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdPlayCallbackListener;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;
import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;

/**
 * desc: 广告播放状态的回调接口实现类
 */
public abstract class AbstractAdPlayCallbackListener implements AdPlayCallbackListener {


    /**
     * Empty defaults so callers override only the play events they care about.
     */
    @Override
    public void onAdClosed(AdInstanceConfiguration adLoaderConfiguration) {

    }

    /**
     * Unlike the other five callbacks here, this one receives an ErrorMsg instead of the
     * AdInstanceConfiguration.
     */
    @Override
    public void onAdPlayError(ErrorMsg message) {

    }

    @Override
    public void onAdOpened(AdInstanceConfiguration adLoaderConfiguration) {

    }

    @Override
    public void onAdEnded(AdInstanceConfiguration adLoaderConfiguration) {

    }

    @Override
    public void onAdPlayStart(AdInstanceConfiguration adLoaderConfiguration) {

    }

    /**
     * With this empty default, a successful play goes unreported unless a subclass overrides it.
     */
    @Override
    public void onAdPlaySucceeded(AdInstanceConfiguration adLoaderConfiguration) {

    }


}
