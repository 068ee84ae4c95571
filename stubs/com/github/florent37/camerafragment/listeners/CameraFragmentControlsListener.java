// Stand-in for the CameraFragment library (com.github.florent37.camerafragment): told when the screen's camera controls
// must be locked (while a capture runs) and unlocked again.
package com.github.florent37.camerafragment.listeners;

public interface CameraFragmentControlsListener {
    void lockControls();

    void unLockControls();
}
