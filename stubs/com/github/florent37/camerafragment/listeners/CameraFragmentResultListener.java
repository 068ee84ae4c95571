// Stand-in for the CameraFragment library (com.github.florent37.camerafragment): told when a photo or video is saved.
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentResultListener {
    void onVideoRecorded(String filePath);

    void onPhotoTaken(byte[] bytes, String filePath);
}
