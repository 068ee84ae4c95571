package me.elrania.app.expression.gifsource

import me.elrania.app.expression.data.entity.GifEntity

/**
 * A GIF service: the addresses for searching and for trending GIFs, and how its answer (JSON)
 * turns into GIF entries.
 */
interface GifSource {
    fun getSource(): String

    fun getSearchUrl(query: String, limit: Int): String

    fun getTrendingUrl(limit: Int): String

    fun getGifFromJson(json: String?): List<GifEntity>
}
