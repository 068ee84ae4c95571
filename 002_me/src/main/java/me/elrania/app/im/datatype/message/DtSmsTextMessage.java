/*
 * A text message that also keeps the conversation's phone number and two boolean flags, both false
 * by default.
 */
package me.elrania.app.im.datatype.message;

public class DtSmsTextMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private boolean fromUserWakeUp;
    private String conversationPhoneNumber;
    private boolean isKazoolinkInvite;
    public boolean isFromUserWakeUp() {
        return fromUserWakeUp;
    }
    public void setConversationPhoneNumber(String conversationPhoneNumber) {
        this.conversationPhoneNumber = conversationPhoneNumber;
    }
    public void setIsKazoolinkInvite(boolean isKazoolinkInvite) {
        this.isKazoolinkInvite = isKazoolinkInvite;
    }
}
