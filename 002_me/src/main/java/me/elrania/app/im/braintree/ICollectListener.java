package me.elrania.app.im.braintree;

/**
 * Progress of collecting the device data that goes with a card payment.
 */
public interface ICollectListener {
    void onCollectorStart();

    void onCollectorError(Exception e);

    void onCollectorSuccess();
}
