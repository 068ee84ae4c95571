/*
 * Command holding one queryPSTNCallRecordParam value, typed only as Object.
 */
package me.elrania.app.im.datatype;

public class DTQueryPSTNCallRecordCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object queryPSTNCallRecordParam;
}
