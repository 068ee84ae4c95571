package me.elrania.app.im.phonenumberadbuy.registerguide;

import me.syvovik.app.im.datatype.DTActivationResponse;

/**
 * The answer to the device sign-up started from the ad guide (ActivationManager.registerDevice(true)).
 */
public class DeviceActiveEvent {
    public final DTActivationResponse response;

    public DeviceActiveEvent(DTActivationResponse response) {
        this.response = response;
    }
}
