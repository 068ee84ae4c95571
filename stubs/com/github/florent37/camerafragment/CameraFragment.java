// Stand-in for the CameraFragment library (com.github.florent37.camerafragment): a fragment that shows the camera.
// No camera device can be opened here, so the fragment shows an empty view and a capture request saves no photo:
// the controls are locked for the request and unlocked again, and the result listener is not called.
package com.github.florent37.camerafragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.github.florent37.camerafragment.configuration.Configuration;
import com.github.florent37.camerafragment.listeners.CameraFragmentControlsListener;
import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

public class CameraFragment extends Fragment implements CameraFragmentApi {
    private Configuration configuration;
    private CameraFragmentControlsListener controlsListener;

    public static CameraFragment newInstance(Configuration configuration) {
        CameraFragment fragment = new CameraFragment();
        fragment.configuration = configuration;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }

    @Override
    public void takePhotoOrCaptureVideo(CameraFragmentResultListener resultListener, String directoryPath, String fileName) {
        if (controlsListener != null) {
            controlsListener.lockControls();
            controlsListener.unLockControls();
        }
    }

    @Override
    public void setControlsListener(CameraFragmentControlsListener controlsListener) {
        this.controlsListener = controlsListener;
    }
}
