package me.elrania.app.im.event;

public class VerifyAccessCodeEvent {
    public VerifyAccessCodeEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = p0;
    }
    public VerifyAccessCodeEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
}
