/*
 * Narrows the callback to DTConferenceCallModifyResponse, the same type
 * ConferenceModifyResponseEvent uses.
 */
package me.elrania.app.im.event;

public class ConferenceRemindResponseEvent {
    /**
     * Any runtime type other than DTConferenceCallModifyResponse makes this cast throw
     * ClassCastException; null is kept as null.
     */
    public ConferenceRemindResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallModifyResponse) response;
    }
    public ConferenceRemindResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallModifyResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallModifyResponse getResponse() {
        return response;
    }
}
