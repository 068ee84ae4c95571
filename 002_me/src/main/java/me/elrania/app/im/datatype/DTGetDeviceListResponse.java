/*
 * Response holding a list of DTDeviceElement. The getter returns that same public list, so both
 * routes reach one shared object.
 */
package me.elrania.app.im.datatype;

public class DTGetDeviceListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTDeviceElement> aDevicesAlreadyActived;
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTDeviceElement> getaDevicesAlreadyActived() {
        return aDevicesAlreadyActived;
    }
}
