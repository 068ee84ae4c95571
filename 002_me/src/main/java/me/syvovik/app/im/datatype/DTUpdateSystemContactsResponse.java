/*
 * Response holding the per-contact outcomes of a system contact update.
 */
package me.syvovik.app.im.datatype;

public class DTUpdateSystemContactsResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public java.util.ArrayList<me.syvovik.app.im.datatype.DTSystemContactElemementResponse> AddRequestResponse;
}
