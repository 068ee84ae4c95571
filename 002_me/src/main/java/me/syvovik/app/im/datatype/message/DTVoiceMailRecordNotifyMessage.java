/*
 * Voicemail record notice carrying caller and private numbers, an object id and a session id, all
 * read-only here.
 */
package me.syvovik.app.im.datatype.message;

public class DTVoiceMailRecordNotifyMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private String mCallerNumber;
    private String mPrivateNumber;
    /**
     * mObjectID and sessionId are both longs that default to 0.
     */
    private long mObjectID;
    private long sessionId;
    public String getmCallerNumber() {
        return mCallerNumber;
    }
    public String getmPrivateNumber() {
        return mPrivateNumber;
    }
    public long getmObjectID() {
        return mObjectID;
    }
    public long getSessionId() {
        return sessionId;
    }
}
