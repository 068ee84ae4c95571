package me.elrania.app.im.event;

public class ActivatePasswordEvent {
    public ActivatePasswordEvent(me.syvovik.app.im.datatype.DTActivationResponse p0) {
        this.response = p0;
    }
    public ActivatePasswordEvent(me.syvovik.app.im.datatype.DTRestCallBase p0) {
        this.response = (me.syvovik.app.im.datatype.DTActivationResponse) p0;
    }
    public ActivatePasswordEvent() {
    }
    private me.syvovik.app.im.datatype.DTActivationResponse response;
    public me.syvovik.app.im.datatype.DTActivationResponse getResponse() {
        return response;
    }
}
