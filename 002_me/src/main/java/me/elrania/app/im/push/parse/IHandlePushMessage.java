package me.elrania.app.im.push.parse;

/**
 * Handles one push message that reached the device.
 */
public interface IHandlePushMessage {
    /** The push's fields, or null when the delivery holds no push to handle. */
    PushInfo initPushData();

    void handlePushMessage();
}
