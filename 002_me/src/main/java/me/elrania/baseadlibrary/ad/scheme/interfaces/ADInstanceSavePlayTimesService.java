package me.elrania.baseadlibrary.ad.scheme.interfaces;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;

/**
 * Records a play of an instance for the play limits.
 */
public interface ADInstanceSavePlayTimesService {
    void savePlayTimes(AdInstanceService adInstanceService);
}
