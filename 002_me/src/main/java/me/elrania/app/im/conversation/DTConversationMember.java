/*
 * Plain holder for one conversation member's user id, conversation id, name and elrania id.
 * DBConversationInit.readConversationMembers fills it from dt_conversation_manager rows.
 */
package me.elrania.app.im.conversation;

/**
 * A member of a conversation (table conversation_member): the user, the conversation, and the
 * name and app id shown for them.
 */
public class DTConversationMember {
    private String userId;
    private String conversationId;
    private String userName;
    private String elraniaId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getElraniaId() {
        return elraniaId;
    }

    public void setElraniaId(String elraniaId) {
        this.elraniaId = elraniaId;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", for example "userId=u1 conversationId=c1 userName=null
        // elraniaId=null".
        return "userId=" + userId + " conversationId=" + conversationId + " userName=" + userName + " elraniaId=" + elraniaId;
    }
}
