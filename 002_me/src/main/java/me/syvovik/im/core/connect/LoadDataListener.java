package me.syvovik.im.core.connect;

import me.elrania.app.im.activitycenter.entrypoint.model.DataLoadFailedReason;

/**
 * Receives data loaded from the server, or why it could not be loaded.
 */
public interface LoadDataListener<T> {
    void onLoadSuccessful(T data);

    void onLoadFailed(DataLoadFailedReason failedReason);
}
