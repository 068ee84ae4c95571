package me.elrania.app.im.entity;

/**
 * When the user last called in a conversation (kept as a JSON list in the preferences).
 */
public class LastCallTimeRecord {
    private String conversationId;
    private long lastCallTime;
    private String phoneNumber;

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public long getLastCallTime() {
        return lastCallTime;
    }

    public void setLastCallTime(long lastCallTime) {
        this.lastCallTime = lastCallTime;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }
}
