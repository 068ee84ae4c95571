/*
 * Conference-detail response carrying the conference ID and a localCache string.
 */
package me.elrania.app.im.datatype;

public class DTConferenceCallDetailResponse extends me.syvovik.app.im.datatype.DTRestCallBase {
    public String conferenceId;
    public String localCache;
}
