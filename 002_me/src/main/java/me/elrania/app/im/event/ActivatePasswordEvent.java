/*
 * Wraps a DTActivationResponse for receivers, read back through getResponse; the no-arg
 * constructor leaves it null.
 */
package me.elrania.app.im.event;

public class ActivatePasswordEvent {
    public ActivatePasswordEvent(me.syvovik.app.im.datatype.DTActivationResponse response) {
        this.response = response;
    }
    /**
     * The argument must be a DTActivationResponse at run time, or this cast throws
     * ClassCastException; a null argument passes the cast and is stored as null.
     */
    public ActivatePasswordEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.syvovik.app.im.datatype.DTActivationResponse) response;
    }
    public ActivatePasswordEvent() {
    }
    private me.syvovik.app.im.datatype.DTActivationResponse response;
    public me.syvovik.app.im.datatype.DTActivationResponse getResponse() {
        return response;
    }
}
