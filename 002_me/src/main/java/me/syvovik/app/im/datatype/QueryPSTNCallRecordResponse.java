/*
 * Call record query response: the records for one month plus a credit exchange ratio.
 */
package me.syvovik.app.im.datatype;

public class QueryPSTNCallRecordResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.PSTNCallRecord> callRecordList;
    public float creditExchangeRatio;
    public String month;
}
