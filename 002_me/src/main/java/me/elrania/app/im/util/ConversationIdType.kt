package me.elrania.app.im.util

/**
 * Kinds of conversation ids produced by [ConversationIdFactory].
 */
enum class ConversationIdType {
    /**
     * Ids come from the ordinal, so reordering or inserting entries changes existing ids; append
     * only.
     */
    SECRETARY,
    ACTIVITY_CENTER_ENTRY_POINT,
    TIPS
}
