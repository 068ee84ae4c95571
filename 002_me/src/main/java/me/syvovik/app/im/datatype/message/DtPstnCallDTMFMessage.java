package me.syvovik.app.im.datatype.message;

public class DtPstnCallDTMFMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String eventList;
    private long transactionId;
    public void setEventList(String p0) {
        this.eventList = p0;
    }
    public void setTransactionId(long p0) {
        this.transactionId = p0;
    }
}
