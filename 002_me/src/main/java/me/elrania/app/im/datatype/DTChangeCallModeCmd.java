/*
 * Call-mode change request carrying the device ID, the target mode and a user ID.
 */
package me.elrania.app.im.datatype;

public class DTChangeCallModeCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
    public Object targetMode;
    public long userId;
}
