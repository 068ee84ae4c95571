/*
 * Picks the conversation and member subclasses for a numeric conversation type, falling back to
 * the base classes for every other type.
 */
package me.elrania.app.im.conversation;

import conversation.ConversationTypeUtil;

public class ConversationFactory {

    /**
     * Type 3 is checked before the PSTN SMS group test, so it always yields DTSMSConversation even
     * if that test would also match.
     */
    public static DTConversation createConversationByType(int converType) {
        // 3 is the SMS conversation type
        if (converType == 3) {
            DTConversation conversation = new DTSMSConversation();
            return conversation;
        } else if (ConversationTypeUtil.isPstnSmsGroupType(converType)){
            DTPstnSmsGroupConversation conversation = new DTPstnSmsGroupConversation();
            return conversation;
        }
        return new DTConversation();
    }

    public static DTConversationMember createConversationMemberByType(int converType) {
        if (ConversationTypeUtil.isPstnSmsGroupType(converType)){
            return new DTPstnSmsGroupConversationMember();
        }

        return new DTConversationMember();
    }
}
