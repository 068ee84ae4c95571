/*
 * Version codes of the ad, general and device configuration.
 */
package me.syvovik.app.im.datatype;

public class DTGetConfigVersionCodeListResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int adVerCode;
    public int configVerCode;
    public int deviceConfigVerCode;
}
