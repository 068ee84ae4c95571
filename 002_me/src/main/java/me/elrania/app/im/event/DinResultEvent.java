package me.elrania.app.im.event;

public class DinResultEvent {
    public DinResultEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
    public DinResultEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
    public void setResponse(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
}
