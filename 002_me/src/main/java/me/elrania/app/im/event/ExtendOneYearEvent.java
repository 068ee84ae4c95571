/*
 * Stores a DTOrderPrivateNumberResponse given through setResponse; it is null until then.
 */
package me.elrania.app.im.event;

public class ExtendOneYearEvent {
    private me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse response;
    public void setResponse(me.syvovik.app.im.datatype.DTOrderPrivateNumberResponse p0) {
        this.response = p0;
    }
}
