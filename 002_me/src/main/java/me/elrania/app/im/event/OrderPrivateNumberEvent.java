/*
 * Wraps a DTOrderPrivateNumberResponse passed to the constructor; it cannot be changed afterwards,
 * and the no-arg constructor leaves it null.
 */
package me.elrania.app.im.event;

public class OrderPrivateNumberEvent {
    public OrderPrivateNumberEvent(me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse p0) {
        this.response = p0;
    }
    public OrderPrivateNumberEvent() {
    }
    private me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse response;
    public me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse getResponse() {
        return response;
    }
}
