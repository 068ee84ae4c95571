/*
 * Tags the event with one of two type codes and can carry a DtSmsToAppMessage; both are set after
 * construction.
 */
package me.elrania.app.im.event;

public class ReceiveBlockedSMSEvent {
    public static final int EVENT_TYPE_RETRIEVE = 2;
    public static final int EVENT_TYPE_UPDATE = 1;
    /**
     * Starts at 0, which matches neither EVENT_TYPE_UPDATE (1) nor EVENT_TYPE_RETRIEVE (2) until
     * setEventType runs; nothing limits it to those two values.
     */
    private int eventType;
    private me.syvovik.app.im.datatype.message.DtSmsToAppMessage retrievingSms;
    public int getEventType() {
        return eventType;
    }
    public me.syvovik.app.im.datatype.message.DtSmsToAppMessage getRetrievingSms() {
        return retrievingSms;
    }
    public void setRetrievingSms(me.syvovik.app.im.datatype.message.DtSmsToAppMessage retrievingSms) {
        this.retrievingSms = retrievingSms;
    }
    public void setEventType(int eventType) {
        this.eventType = eventType;
    }
}
