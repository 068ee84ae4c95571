/*
 * Command with a long userID, plus profileFlag, requestVer and taskID, which are typed only as
 * Object.
 */
package me.elrania.app.im.datatype;

public class DTDownloadProfileCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object profileFlag;
    public Object requestVer;
    public Object taskID;
    public long userID;
}
