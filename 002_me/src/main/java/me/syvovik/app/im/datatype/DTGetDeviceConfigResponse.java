/*
 * Adds one string field to the cookie, tag and outcome fields inherited from DTRestCallBase.
 */
package me.syvovik.app.im.datatype;

public class DTGetDeviceConfigResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String jsonDeviceConfig;
}
