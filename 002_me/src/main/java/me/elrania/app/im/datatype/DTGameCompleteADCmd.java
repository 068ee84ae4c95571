/*
 * Command holding completeAdType and downloadAdType, both typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTGameCompleteADCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object completeAdType;
    public Object downloadAdType;
}
