/*
 * Conference-modify response carrying the maximum number of attendees.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallModifyResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object maxAttendees;
}
