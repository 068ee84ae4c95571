/*
 * Request to deactivate other devices, carrying the device ID.
 */
package me.elrania.app.im.datatype;

public class DTDeactiveOthers extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
}
