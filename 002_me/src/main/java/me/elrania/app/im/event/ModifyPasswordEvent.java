package me.elrania.app.im.event;

public class ModifyPasswordEvent {
    public ModifyPasswordEvent(me.elrania.app.im.datatype.DTModifyPasswordResponse p0) {
        this.response = p0;
    }
    public ModifyPasswordEvent() {
    }
    private me.elrania.app.im.datatype.DTModifyPasswordResponse response;
    public me.elrania.app.im.datatype.DTModifyPasswordResponse getResponse() {
        return response;
    }
}
