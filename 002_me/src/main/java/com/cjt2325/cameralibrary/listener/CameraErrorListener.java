package com.cjt2325.cameralibrary.listener;

/**
 * Told when the camera cannot be opened or a permission it needs is missing.
 */
public interface CameraErrorListener {
    void onError();

    void onPermissionDenied();
}
