/*
 * Activation result: the new userID and elraniaID, remainNum, and the list aDevicesAlreadyActived,
 * which getaDevicesAlreadyActived also returns.
 */
package me.syvovik.app.im.datatype;

public class DTActivationResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTDeviceElement> aDevicesAlreadyActived;
    public long elraniaID;
    public int remainNum;
    public long userID;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTDeviceElement> getaDevicesAlreadyActived() {
        return aDevicesAlreadyActived;
    }
}
