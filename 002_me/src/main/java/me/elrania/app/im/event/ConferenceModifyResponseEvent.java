/*
 * Delivers a DTConferenceCallModifyResponse narrowed from the generic callback type.
 */
package me.elrania.app.im.event;

public class ConferenceModifyResponseEvent {
    /**
     * A DTRestCallBase of any other runtime type makes this throw ClassCastException; a null
     * argument leaves the field null.
     */
    public ConferenceModifyResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallModifyResponse) response;
    }
    public ConferenceModifyResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallModifyResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallModifyResponse getResponse() {
        return response;
    }
}
