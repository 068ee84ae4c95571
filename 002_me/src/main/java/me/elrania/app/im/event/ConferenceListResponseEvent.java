package me.elrania.app.im.event;

public class ConferenceListResponseEvent {
    public ConferenceListResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallListResponse) p0;
    }
    public ConferenceListResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallListResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallListResponse getResponse() {
        return response;
    }
}
