/*
 * Narrows a generic DTRestCallBase to DTConferenceCallDetailResponse for receivers.
 */
package me.elrania.app.im.event;

public class ConferenceDetailResponseEvent {
    /**
     * Any other runtime type makes this cast throw ClassCastException; null passes through and
     * getResponse then returns null.
     */
    public ConferenceDetailResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallDetailResponse) response;
    }
    public ConferenceDetailResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallDetailResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallDetailResponse getResponse() {
        return response;
    }
}
