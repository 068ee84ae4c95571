package me.elrania.app.im.event;

public class ConferenceModifyResponseEvent {
    public ConferenceModifyResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.elrania.app.im.datatype.DTConferenceCallModifyResponse) p0;
    }
    public ConferenceModifyResponseEvent() {
    }
    private me.elrania.app.im.datatype.DTConferenceCallModifyResponse response;
    public me.elrania.app.im.datatype.DTConferenceCallModifyResponse getResponse() {
        return response;
    }
}
