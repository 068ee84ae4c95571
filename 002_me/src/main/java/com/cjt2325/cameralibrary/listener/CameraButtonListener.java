package com.cjt2325.cameralibrary.listener;

/**
 * Click on one of the side buttons of the camera view.
 */
public interface CameraButtonListener {
    void onClick();
}
