/*
 * Command holding pushServerProviderType and pushToken, both typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTRegisterPushToken extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object pushServerProviderType;
    public Object pushToken;
}
