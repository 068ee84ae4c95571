package me.elrania.baseadlibrary.ad.scheme.interfaces;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;

/**
 * Preloads the next ad after a play.
 */
public interface ADInstancePreloadService {
    void specialPreloadNextAd(long delayMilliseconds, AdInstanceService adInstanceService);
}
