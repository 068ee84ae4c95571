package conversation;

/**
 * Conversation types as the code uses them: 0 a chat with an app user, 1 Facebook, 3 SMS with a
 * phone number, 4 the secretary; a group conversation has the type of its group: 2 SMS group,
 * 6 hybrid group, 7 PSTN SMS group, 8 in-app broadcast, 9 PSTN SMS broadcast. A conversation of
 * type 8 or 9 that the app opens itself is a tips conversation (the messages tab opens its link).
 */
public final class ConversationTypeUtil {

    private ConversationTypeUtil() {
    }

    public static boolean isGroupType(int conversationType) {
        return conversationType == 2 || conversationType >= 6 && conversationType <= 9;
    }

    public static boolean isGroupConversationType(int conversationType) {
        return isGroupType(conversationType);
    }

    public static boolean isHybridConversationType(int conversationType) {
        return conversationType == 6 || conversationType == 7 || conversationType == 9;
    }

    public static boolean isPstnSmsGroupType(int conversationType) {
        return conversationType == 7;
    }

    public static boolean isPstnSmsGroup(int conversationType) {
        return isPstnSmsGroupType(conversationType);
    }

    public static boolean isPstnConversationType(int conversationType) {
        return isPstnSmsGroupType(conversationType);
    }

    /**
     * Conversations through a private number cost credits; with type 3 these are the PSTN groups.
     */
    public static boolean isPurchasableType(int conversationType) {
        return isPstnSmsGroupType(conversationType);
    }
}
