package me.elrania.app.im.braintree;

import android.app.Activity;

/**
 * Card payment through Braintree: device data collection and encryption of the card data.
 */
public interface IBraintree {
    void initizlie(Activity activity, String merchantId, String dataCollectorEnvironment, boolean isSandbox);

    void startCollect();

    void setCollectListener(ICollectListener listener);

    void stopCollect();

    String getEncryptString(String publicKey, String message);

    String getSessionId();
}
