/*
 * Device-activation request that adds a fromAdGuide value to DTRestCallBase.
 */
package me.elrania.app.im.datatype;

public class DTActivateDeviceCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object fromAdGuide;
}
