/*
 * Delivers a DTConferenceCallListResponse narrowed from a generic DTRestCallBase.
 */
package me.elrania.app.im.event;

public class ConferenceListResponseEvent {
    /**
     * The cast throws ClassCastException unless the object really is a
     * DTConferenceCallListResponse; null is stored as is.
     */
    public ConferenceListResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallListResponse) response;
    }
    public ConferenceListResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallListResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallListResponse getResponse() {
        return response;
    }
}
