/*
 * Receives the load events of one ad instance; every event but the error passes the instance's
 * configuration, while an error passes an ErrorMsg instead.
 */
package me.elrania.baseadlibrary.ad.abstracts.interfaces;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;

/**
 * Load events of an ad instance.
 */
public interface AdLoadCallbackListener {
    void onAdLoadStart(AdInstanceConfiguration adInstanceConfiguration);

    void onAdLoadError(ErrorMsg errorMsg);

    void onAdLoadReceived(AdInstanceConfiguration adInstanceConfiguration);

    void onAdLoadSucceeded(AdInstanceConfiguration adInstanceConfiguration);
}
