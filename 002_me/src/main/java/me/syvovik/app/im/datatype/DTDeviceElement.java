/*
 * One activated device: its id, name and activatedTime, the last read directly from the field.
 */
package me.syvovik.app.im.datatype;

public class DTDeviceElement {
    public long activatedTime;
    public String deviceId;
    public String deviceName;
    public String getDeviceId() {
        return deviceId;
    }
    public String getDeviceName() {
        return deviceName;
    }
}
