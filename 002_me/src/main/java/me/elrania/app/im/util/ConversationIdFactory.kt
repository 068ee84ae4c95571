package me.elrania.app.im.util

/**
 * Builds conversation ids from a fixed base plus the [ConversationIdType] ordinal.
 */
object ConversationIdFactory {
    private const val BASE_ID = 10000L
    fun obtainId(idType: ConversationIdType): String {
        // Example: SECRETARY gives "10000", ACTIVITY_CENTER_ENTRY_POINT gives "10001".
        return "${obtainUserId(idType)}"
    }

    fun obtainUserId(idType: ConversationIdType): Long {
        return BASE_ID + idType.ordinal
    }
}
