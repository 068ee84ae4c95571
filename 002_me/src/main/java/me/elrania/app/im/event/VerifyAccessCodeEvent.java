package me.elrania.app.im.event;

public class VerifyAccessCodeEvent {
    public VerifyAccessCodeEvent(me.elrania.app.im.datatype.DTVerifyAccessCodeResponse p0) {
        this.response = p0;
    }
    public VerifyAccessCodeEvent() {
    }
    private me.elrania.app.im.datatype.DTVerifyAccessCodeResponse response;
    public me.elrania.app.im.datatype.DTVerifyAccessCodeResponse getResponse() {
        return response;
    }
}
