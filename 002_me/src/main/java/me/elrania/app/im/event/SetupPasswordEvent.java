/*
 * Wraps a DTSetupPasswordResponse given to the constructor; there is no setter, and the no-arg
 * form leaves it null.
 */
package me.elrania.app.im.event;

public class SetupPasswordEvent {
    public SetupPasswordEvent(me.elrania.app.im.datatype.DTSetupPasswordResponse response) {
        this.response = response;
    }
    public SetupPasswordEvent() {
    }
    private me.elrania.app.im.datatype.DTSetupPasswordResponse response;
    public me.elrania.app.im.datatype.DTSetupPasswordResponse getResponse() {
        return response;
    }
}
