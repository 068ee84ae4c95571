/*
 * Holds share text, three hashtag lists and URLs, and each list defaults to empty when not
 * supplied.
 */
package me.elrania.app.im.config.model

import androidx.annotation.Keep

@Keep
data class ShareContent(
    val content: List<String> = emptyList(),
    val hashtag1 : List<String> = emptyList(),
    val hashtag2 : List<String> = emptyList(),
    val hashtag3 : List<String> = emptyList(),
    val url : List<String> = emptyList()
) {
}
