/*
 * A plain data holder that adds five public string fields, userId through version, to whatever
 * DTRestCallBase already carries.
 */
package me.elrania.app.im.datatype;

import me.syvovik.app.im.datatype.DTRestCallBase;

public class DTWalletGetCmd extends DTRestCallBase {
    public String userId;
    public String deviceId;
    public String isoCC;
    public String ipCC;
    public String version;
}
