/*
 * Command with a deviceId string and a statusType typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTInteTopupGetChargeHistoryCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String deviceId;
    public Object statusType;
}
