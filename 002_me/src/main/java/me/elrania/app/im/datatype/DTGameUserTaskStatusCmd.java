/*
 * Command with deviceId and userId strings, plus apiVersion, clientversion and lotteryID typed
 * only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGameUserTaskStatusCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object apiVersion;
    public Object clientversion;
    public String deviceId;
    public Object lotteryID;
    public String userId;
}
