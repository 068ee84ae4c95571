/*
 * Wraps one SIP provider id, as listed inside PGSInfo.
 */
package me.syvovik.app.im.datatype;

public class SipProvider {
    public int sipId;
}
