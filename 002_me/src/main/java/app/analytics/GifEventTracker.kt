/*
 * Builds the payloads for GIF events and sends them through EventLogger.logEvent. Each payload is
 * a map with an id entry, and some also carry a source entry. The favorite helpers only choose a
 * fixed source value and then delegate to favoriteGif, so every favorite event leaves through one
 * method.
 */
package app.analytics

/**
 * Gif 埋点工具
 */
object GifEventTracker {
    private const val KEY_ID = "id"
    private const val KEY_SOURCE = "source"
    /**
     * Public source values that callers pass as the source argument of sendGif or favoriteGif.
     */
    const val VALUE_CHAT_LIST = "chat_list"
    const val VALUE_SEARCH_LIST = "search_list"
    const val VALUE_FAVORITE_LIST = "favorite_list"
    const val VALUE_GIF_DETAIL = "gif_detail"

    // ==================== 事件定义 ====================
    private const val EVENT_SEND_GIF = "gif_send" // 发送Gif
    private const val EVENT_FORWARD_GIF = "gif_forward" // 转发Gif
    private const val EVENT_FAVORITE_GIF = "gif_favorite" // 收藏Gif
    private const val EVENT_DELETE_GIF = "gif_delete" // 删除Gif

    /**
     * 发送 GIF
     */
    fun sendGif(id: String?, source: String) {
        // A null id is not dropped; it stays in the map as an id entry with a null value.
        EventLogger.logEvent(
            EVENT_SEND_GIF,
            hashMapOf(KEY_ID to id, KEY_SOURCE to source)
        )
    }

    /**
     * 转发GIF
     */
    fun forwardGif(id: String?) {
        // Forward events carry only the id and have no source entry.
        EventLogger.logEvent(
            EVENT_FORWARD_GIF,
            hashMapOf(KEY_ID to id)
        )
    }

    /**
     * 收藏GIF
     */
    fun favoriteGif(id: String?, source: String) {
        EventLogger.logEvent(
            EVENT_FAVORITE_GIF,
            hashMapOf(KEY_SOURCE to source, KEY_ID to id)
        )
    }

    /**
     * 来自聊天列表
     */
    fun favoriteFromChat(id: String?) {
        // Same as favoriteGif(id, "chat_list"); the search and detail helpers below differ only in
        // the constant they pass.
        favoriteGif(id, VALUE_CHAT_LIST)
    }

    /**
     * 来自搜索列表
     */
    fun favoriteFromSearch(id: String?) {
        favoriteGif(id, VALUE_SEARCH_LIST)
    }

    /**
     * 来自详情页
     */
    fun favoriteFromDetail(id: String?) {
        favoriteGif(id, VALUE_GIF_DETAIL)
    }

    /**
     * 删除GIF
     */
    fun deleteGif(id: String?) {
        EventLogger.logEvent(
            EVENT_DELETE_GIF,
            hashMapOf(KEY_ID to id)
        )
    }

}
