package com.cjt2325.cameralibrary.listener;

import android.graphics.Bitmap;

/**
 * Gets the photo taken or the video recorded (its file and first frame).
 */
public interface CameraCaptureListener {
    void onPictureTaken(Bitmap bitmap);

    void onVideoRecorded(String url, Bitmap firstFrame);
}
