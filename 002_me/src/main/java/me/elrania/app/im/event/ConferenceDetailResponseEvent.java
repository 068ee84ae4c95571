package me.elrania.app.im.event;

public class ConferenceDetailResponseEvent {
    public ConferenceDetailResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallDetailResponse) p0;
    }
    public ConferenceDetailResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallDetailResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallDetailResponse getResponse() {
        return response;
    }
}
