/*
 * Holds a QueryPSTNCallRecordResponse in queryInfo.
 */
package me.syvovik.app.im.datatype;

public class DTQueryPSTNCallRecordResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse queryInfo;
}
