/*
 * Value holder pairing a conversation user id with two timestamps. The constructor's second
 * argument is returned by getLastAccessTime and its third by getLastAtMeTime; the no-argument
 * constructor leaves both at 0.
 */
package me.elrania.app.im.conversation;

public class ConversationAccessAtMeTime {

    private String mConversationUserId = null;
    private long mLastAccessTime = 0;
    private long mLastAtMeTime = 0;

    public ConversationAccessAtMeTime() {
    }

    public ConversationAccessAtMeTime(String conversationUserIdKey, long lastTime, long accessTime) {
        mConversationUserId = conversationUserIdKey;
        mLastAccessTime = lastTime;
        mLastAtMeTime = accessTime;
    }

    public long getLastAccessTime() {
        return mLastAccessTime;
    }

    public long getLastAtMeTime() {
        return mLastAtMeTime;
    }
}
