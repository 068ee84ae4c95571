/*
 * Command holding one behavior value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTReportValidCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object behavior;
}
