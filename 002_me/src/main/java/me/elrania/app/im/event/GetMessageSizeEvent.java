/*
 * Public long size fields, one per message kind; each stays 0 unless a sender assigns it.
 */
package me.elrania.app.im.event;

public class GetMessageSizeEvent {
    public long mChatMessageSize;
    public long mPhotoMessageSize;
    public long mSecretaryChatMessageSize;
    public long mVideoMessageSize;
    public long mVoiceMessageSize;
}
