/*
 * Holds a DTRequestDialInNumberResponse, given at construction or replaced later through
 * setResponse; the no-arg constructor starts it at null.
 */
package me.elrania.app.im.event;

public class DinListEvent {
    /**
     * The generic callback must really be a DTRequestDialInNumberResponse, or this cast throws
     * ClassCastException; null is allowed.
     */
    public DinListEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = (me.syvovik.app.im.datatype.DTRequestDialInNumberResponse) response;
    }
    public DinListEvent() {
    }
    private me.syvovik.app.im.datatype.DTRequestDialInNumberResponse response;
    public me.syvovik.app.im.datatype.DTRequestDialInNumberResponse getResponse() {
        return response;
    }
    public void setResponse(me.syvovik.app.im.datatype.DTRequestDialInNumberResponse response) {
        this.response = response;
    }
}
