package me.elrania.app.im.adinterface;

/**
 * Result of connecting to Tapjoy.
 */
public interface ITapjoyListener {
    void onConnectSuccess();

    void onConnectFail();
}
