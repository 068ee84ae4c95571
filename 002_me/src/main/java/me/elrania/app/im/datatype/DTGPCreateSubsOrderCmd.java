/*
 * Command holding clientIp and request, both typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGPCreateSubsOrderCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object clientIp;
    public Object request;
}
