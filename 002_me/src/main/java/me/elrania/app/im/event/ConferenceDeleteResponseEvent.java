/*
 * Keeps the DTRestCallBase exactly as passed, with no cast, so any subtype or null is accepted and
 * returned unchanged.
 */
package me.elrania.app.im.event;

public class ConferenceDeleteResponseEvent {
    public ConferenceDeleteResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = response;
    }
    public ConferenceDeleteResponseEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
}
