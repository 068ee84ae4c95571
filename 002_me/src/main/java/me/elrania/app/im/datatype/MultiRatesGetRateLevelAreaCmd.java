/*
 * Request with a client user id and a rate level id, both untyped Objects.
 */
package me.elrania.app.im.datatype;

public class MultiRatesGetRateLevelAreaCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object clientUserId;
    public Object rateLevelId;
}
