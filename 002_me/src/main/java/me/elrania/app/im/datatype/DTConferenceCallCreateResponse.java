/*
 * Conference-creation response carrying the conference ID, bridge ID, dial-in number and maximum
 * number of attendees.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallCreateResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public Object bridgeId;
    public String conferenceId;
    public Object dialInNumber;
    public Object maxAttendees;
}
