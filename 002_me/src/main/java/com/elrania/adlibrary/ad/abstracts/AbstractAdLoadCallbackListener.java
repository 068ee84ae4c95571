package com.elrania.adlibrary.ad.abstracts;

import com.elrania.adlibrary.ad.abstracts.interfaces.AdLoadCallbackListener;
import com.elrania.adlibrary.ad.exception.data.ErrorMsg;
import com.elrania.adlibrary.config.data.AdInstanceConfiguration;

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
