package me.elrania.app.im.event;

public class ConferenceCreateResponseEvent {
    public ConferenceCreateResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallCreateResponse) p0;
    }
    public ConferenceCreateResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallCreateResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallCreateResponse getResponse() {
        return response;
    }
}
