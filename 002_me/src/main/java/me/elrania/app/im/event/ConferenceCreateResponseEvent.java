package me.elrania.app.im.event;

public class ConferenceCreateResponseEvent {
    public ConferenceCreateResponseEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
    public ConferenceCreateResponseEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
}
