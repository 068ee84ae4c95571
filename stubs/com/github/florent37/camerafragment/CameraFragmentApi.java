// Stand-in for the CameraFragment library (com.github.florent37.camerafragment): what a screen asks of its camera fragment.
package com.github.florent37.camerafragment;

import com.github.florent37.camerafragment.listeners.CameraFragmentControlsListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

public interface CameraFragmentApi {
    void takePhotoOrCaptureVideo(CameraFragmentResultListener resultListener, String directoryPath, String fileName);

    void setControlsListener(CameraFragmentControlsListener controlsListener);
}
