/*
 * Query parameters for call records: a month string and an untyped timezone.
 */
package me.syvovik.app.im.datatype;

public class QueryPSTNCallRecordParam {
    public String month;
    public Object timezone;
}
