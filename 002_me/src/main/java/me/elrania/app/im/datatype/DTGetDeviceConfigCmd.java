/*
 * Command with an id string and an int locateCountryCode. Its appVersion, hash, module and
 * registerCountryCode are typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGetDeviceConfigCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object appVersion;
    public String elraniaId;
    public Object hash;
    public int locateCountryCode;
    public Object module;
    public Object registerCountryCode;
}
