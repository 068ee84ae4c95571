/*
 * Holds the display state of one history row. It carries either a call record or a DTMessage,
 * together with flags and counts that other code sets. getCallId and getCallType read through to
 * the call record and return defaults when none is set.
 */
package me.elrania.app.im.history;

import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * One row of the call history list: the latest call record of a group of calls (or the latest
 * voice message), with its counts. Type 1 marks an ad banner row.
 */
public class HistoryCallItem {
    /**
     * Defaults to 0 for an ordinary row.
     */
    private int type;
    private String title;
    private CallRecord callRecord;
    private DTMessage dtMessage;
    private boolean voiceMessage;
    private boolean voiceMail;
    /**
     * Set from outside; nothing here derives it from the call record's recording count.
     */
    private boolean recroding;
    /**
     * Plain stored counts. Nothing here checks that unreadCount stays at or below totalcount.
     */
    private int unreadCount;
    private int totalcount;
    private int lastReadMissedCallNum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public CallRecord getCallRecord() {
        return callRecord;
    }

    public void setCallRecord(CallRecord callRecord) {
        this.callRecord = callRecord;
    }

    public String getCallId() {
        // Null for a row without a call record, for example one filled only through setDtMessage.
        return callRecord == null ? null : callRecord.getCallId();
    }

    public int getCallType() {
        // Returns 0 without a call record, the same value an unset callType of CallRecord holds.
        return callRecord == null ? 0 : callRecord.getCallType();
    }

    public DTMessage getDtMessage() {
        return dtMessage;
    }

    public void setDtMessage(DTMessage dtMessage) {
        this.dtMessage = dtMessage;
    }

    public boolean isVoiceMessage() {
        return voiceMessage;
    }

    public void setVoiceMessage(boolean voiceMessage) {
        this.voiceMessage = voiceMessage;
    }

    public boolean hasVoiceMail() {
        return voiceMail;
    }

    public void setVoiceMail(boolean voiceMail) {
        this.voiceMail = voiceMail;
    }

    public boolean hasRecroding() {
        return recroding;
    }

    public void setRecroding(boolean recroding) {
        this.recroding = recroding;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public int getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(int totalcount) {
        this.totalcount = totalcount;
    }

    public int getLastReadMissedCallNum() {
        return lastReadMissedCallNum;
    }

    public void setLastReadMissedCallNum(int lastReadMissedCallNum) {
        this.lastReadMissedCallNum = lastReadMissedCallNum;
    }
}
