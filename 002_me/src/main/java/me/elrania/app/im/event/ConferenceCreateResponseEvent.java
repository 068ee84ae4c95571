/*
 * Narrows a generic DTRestCallBase to DTConferenceCallCreateResponse so receivers get the typed
 * object.
 */
package me.elrania.app.im.event;

public class ConferenceCreateResponseEvent {
    /**
     * Throws ClassCastException unless the argument is a DTConferenceCallCreateResponse at run
     * time; a null argument is stored as null.
     */
    public ConferenceCreateResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallCreateResponse) response;
    }
    public ConferenceCreateResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallCreateResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallCreateResponse getResponse() {
        return response;
    }
}
