/*
 * Separate checks against an instance's play limits by provider type, placement id, position and
 * video play times, plus overall checks for a load action and a play action; each takes the
 * instance and answers with a boolean.
 */
package me.elrania.baseadlibrary.ad.scheme.interfaces;

import me.elrania.baseadlibrary.ad.abstracts.interfaces.AdInstanceService;

/**
 * Decides whether an instance may load or play now (play limits).
 */
public interface ADInstanceInterceptService {
    boolean isInterceptByAdProviderType(AdInstanceService adInstanceService);

    boolean isInterceptByPlacementId(AdInstanceService adInstanceService);

    boolean isInterceptByPosition(AdInstanceService adInstanceService);

    boolean isInterceptByVideoPlayTimesLimit(AdInstanceService adInstanceService);

    boolean isLoadActionIntercept(AdInstanceService adInstanceService);

    boolean isPlayActionIntercept(AdInstanceService adInstanceService);
}
