/*
 * Holds a DTRestCallBase as passed, with no cast; setResponse can swap it after construction, and
 * the no-arg constructor starts with null.
 */
package me.elrania.app.im.event;

public class DinResultEvent {
    public DinResultEvent(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = response;
    }
    public DinResultEvent() {
    }
    private me.syvovik.app.im.datatype.DTRestCallBase response;
    public me.syvovik.app.im.datatype.DTRestCallBase getResponse() {
        return response;
    }
    public void setResponse(me.syvovik.app.im.datatype.DTRestCallBase response) {
        this.response = response;
    }
}
