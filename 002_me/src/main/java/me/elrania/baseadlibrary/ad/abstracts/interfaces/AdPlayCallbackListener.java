/*
 * Receives the play events of one ad instance, from start to close, plus errors as an ErrorMsg;
 * the other events pass the instance's configuration.
 */
package me.elrania.baseadlibrary.ad.abstracts.interfaces;

import me.elrania.baseadlibrary.config.data.AdInstanceConfiguration;
import me.elrania.baseadlibrary.exception.data.ErrorMsg;

/**
 * Play events of an ad instance. Click and price are optional for a listener.
 */
public interface AdPlayCallbackListener {
    void onAdClosed(AdInstanceConfiguration adInstanceConfiguration);

    void onAdPlayError(ErrorMsg errorMsg);

    void onAdOpened(AdInstanceConfiguration adInstanceConfiguration);

    void onAdEnded(AdInstanceConfiguration adInstanceConfiguration);

    void onAdPlayStart(AdInstanceConfiguration adInstanceConfiguration);

    void onAdPlaySucceeded(AdInstanceConfiguration adInstanceConfiguration);

    /**
     * Empty default, so an implementer that does not track clicks or prices need not override
     * these two.
     */
    default void onAdClick(AdInstanceConfiguration adInstanceConfiguration) {
    }

    default void onAdPrice(AdInstanceConfiguration adInstanceConfiguration) {
    }
}
