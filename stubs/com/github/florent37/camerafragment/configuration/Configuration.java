// Stand-in for the CameraFragment library (com.github.florent37.camerafragment): the camera set-up of a CameraFragment.
package com.github.florent37.camerafragment.configuration;

/**
 * Builder fills one Configuration that build() returns as-is, defaulting to the rear camera and
 * automatic flash.
 */
public class Configuration {
    public static final int CAMERA_FACE_FRONT = 0x6;
    public static final int CAMERA_FACE_REAR = 0x7;

    public static final int FLASH_MODE_ON = 1;
    public static final int FLASH_MODE_OFF = 2;
    public static final int FLASH_MODE_AUTO = 3;

    private int camera = CAMERA_FACE_REAR;
    private int flashMode = FLASH_MODE_AUTO;

    public int getCamera() {
        return camera;
    }

    public int getFlashMode() {
        return flashMode;
    }

    public static class Builder {
        private final Configuration configuration = new Configuration();

        public Builder setCamera(int camera) {
            configuration.camera = camera;
            return this;
        }

        public Builder setFlashMode(int flashMode) {
            configuration.flashMode = flashMode;
            return this;
        }

        public Configuration build() {
            return configuration;
        }
    }
}
