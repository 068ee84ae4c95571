package me.elrania.app.im.manager;

/**
 * Told the result of DeactivateMgr.deactivateSpecifiedDevice.
 */
public interface DeactivateMgrListener {

    void onDeactivateSpecifiedDeviceResult(boolean isSuccessful);
}
