/*
 * Request for one conference's details, by conference ID.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallDetailCmd extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String conferenceId;
}
