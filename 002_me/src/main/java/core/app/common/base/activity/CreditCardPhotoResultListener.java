package core.app.common.base.activity;

import com.github.florent37.camerafragment.listeners.CameraFragmentResultListener;

import me.elrania.app.im.activity.PayByCreditCardCameraActivity;
import me.elrania.app.im.activity.PayByCreditCardVerifyActivity;
import me.elrania.app.im.log.DTLog;

/**
 * The photo of the card is taken: the card goes on to verification (no further photo needed) and
 * the camera screen closes.
 */
public class CreditCardPhotoResultListener implements CameraFragmentResultListener {
    private final PayByCreditCardCameraActivity activity;

    public CreditCardPhotoResultListener(PayByCreditCardCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVideoRecorded(String filePath) {
    }

    @Override
    public void onPhotoTaken(byte[] bytes, String filePath) {
        DTLog.i("PayByCreditCardCameraActivity", "Credit Card Optimize, photo taken " + filePath);
        PayByCreditCardVerifyActivity.startActivity(activity, false,
                PayByCreditCardCameraActivity.getCreditCardInfo(activity),
                PayByCreditCardCameraActivity.getCardPayType(activity));
        activity.finish();
    }
}
