package com.cjt2325.cameralibrary.util;

import android.hardware.Camera;

/**
 * Finds the device's cameras once: the back camera is used first, the front one when there is no
 * back camera.
 */
public class CameraUtils {
    private static int sBackCameraId = -1;
    private static int sFrontCameraId = -1;
    private static boolean sInitialized = false;

    public static synchronized void initialize() {
        if (sInitialized) {
            return;
        }
        int count = Camera.getNumberOfCameras();
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK && sBackCameraId < 0) {
                sBackCameraId = i;
            } else if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT && sFrontCameraId < 0) {
                sFrontCameraId = i;
            }
        }
        sInitialized = true;
    }

    /**
     * The camera to open, or -1 when the device has none.
     */
    public static int getDefaultCameraId() {
        initialize();
        return sBackCameraId >= 0 ? sBackCameraId : sFrontCameraId;
    }
}
