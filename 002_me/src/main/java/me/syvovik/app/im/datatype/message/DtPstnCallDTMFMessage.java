/*
 * Message holding an event list string and a long transactionId. Both can only be written here, as
 * this class has no getters.
 */
package me.syvovik.app.im.datatype.message;

public class DtPstnCallDTMFMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String eventList;
    private long transactionId;
    public void setEventList(String eventList) {
        this.eventList = eventList;
    }
    public void setTransactionId(long transactionId) {
        this.transactionId = transactionId;
    }
}
