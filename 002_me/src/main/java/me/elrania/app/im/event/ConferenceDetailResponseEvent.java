package me.elrania.app.im.event;

public class ConferenceDetailResponseEvent {
    public ConferenceDetailResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
    public ConferenceDetailResponseEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
}
