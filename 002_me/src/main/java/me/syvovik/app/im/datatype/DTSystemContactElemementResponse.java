/*
 * Per-contact outcome of a contact update: pending flag, local id and matched number.
 */
package me.syvovik.app.im.datatype;

public class DTSystemContactElemementResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public int bQueryPending;
    public Integer localId;
    public Object matchedPhoneNumber;
}
