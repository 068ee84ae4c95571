/*
 * Maps the camera fragment's lock and unlock callbacks onto the enabled state of the activity's
 * take-photo button, which is looked up anew on each call. The button cannot be pressed while the
 * fragment keeps its controls locked.
 */
package core.app.common.base.activity;

import android.view.View;

import com.github.florent37.camerafragment.listeners.CameraFragmentControlsListener;

import me.elrania.app.im.activity.PayByCreditCardCameraActivity;
import me.elrania.app.im.core.R;

/**
 * The take-photo button of the card camera screen is locked while a photo is being taken.
 */
public class CreditCardCameraFragmentListener implements CameraFragmentControlsListener {
    private final PayByCreditCardCameraActivity activity;

    public CreditCardCameraFragmentListener(PayByCreditCardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void lockControls() {
        setTakePhotoEnabled(false);
    }

    @Override
    public void unLockControls() {
        setTakePhotoEnabled(true);
    }

    private void setTakePhotoEnabled(boolean enabled) {
        View takePhoto = activity.findViewById(R.id.ib_take_photo);
        // If the layout has no such view, findViewById gives null and the state is left alone.
        if (takePhoto != null) {
            takePhoto.setEnabled(enabled);
        }
    }
}
