/*
 * A conversation whose type is fixed at 5 in the constructor, with lookups and removal on the
 * inherited member list.
 */
package me.elrania.app.im.conversation;

public class DTPstnSmsGroupConversation extends DTConversation {
    public DTPstnSmsGroupConversation() {
        super();
        setConversationType(5);
    }

    /**
     * Casts every member to DTPstnSmsGroupConversationMember, so the list must hold only that
     * subtype, and rawId must be non-null. Returns the first member whose source raw id matches,
     * or null.
     */
    public DTConversationMember getConversationMemberByRawId(String rawId) {
        for (DTConversationMember member: getConMemberList()) {
            if (rawId.equals(((DTPstnSmsGroupConversationMember)member).getSrcRawId())) {
                return (DTPstnSmsGroupConversationMember)member;
            }
        }
        return null;
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, from the live inherited list.
     */
    public void removeMember(DTConversationMember member) {
        getConMemberList().remove(member);
    }
}
