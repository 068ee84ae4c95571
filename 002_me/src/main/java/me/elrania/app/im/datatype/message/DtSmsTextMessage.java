package me.elrania.app.im.datatype.message;

public class DtSmsTextMessage extends me.syvovik.app.im.datatype.message.DTMessage {
    private boolean fromUserWakeUp;
    private String conversationPhoneNumber;
    private boolean isKazoolinkInvite;
    public boolean isFromUserWakeUp() {
        return fromUserWakeUp;
    }
    public void setConversationPhoneNumber(String p0) {
        this.conversationPhoneNumber = p0;
    }
    public void setIsKazoolinkInvite(boolean p0) {
        this.isKazoolinkInvite = p0;
    }
}
