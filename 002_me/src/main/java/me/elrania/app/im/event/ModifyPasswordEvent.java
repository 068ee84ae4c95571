/*
 * Wraps a DTModifyPasswordResponse fixed at construction; the no-arg form yields null from
 * getResponse, and there is no setter.
 */
package me.elrania.app.im.event;

public class ModifyPasswordEvent {
    public ModifyPasswordEvent(me.elrania.app.im.datatype.DTModifyPasswordResponse response) {
        this.response = response;
    }
    public ModifyPasswordEvent() {
    }
    private me.elrania.app.im.datatype.DTModifyPasswordResponse response;
    public me.elrania.app.im.datatype.DTModifyPasswordResponse getResponse() {
        return response;
    }
}
