/*
 * Wraps a DTRecoverPasswordResponse fixed at construction, with no setter; getResponse returns
 * null if the no-arg constructor was used.
 */
package me.elrania.app.im.event;

public class RecoverPasswordEvent {
    public RecoverPasswordEvent(me.elrania.app.im.datatype.DTRecoverPasswordResponse response) {
        this.response = response;
    }
    public RecoverPasswordEvent() {
    }
    private me.elrania.app.im.datatype.DTRecoverPasswordResponse response;
    public me.elrania.app.im.datatype.DTRecoverPasswordResponse getResponse() {
        return response;
    }
}
