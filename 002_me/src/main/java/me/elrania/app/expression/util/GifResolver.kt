package me.elrania.app.expression.util

import me.elrania.app.expression.data.entity.GifEntity

/**
 * Picks the resolution a gif list shows: the middle one, else the low one, else the high one.
 */
object GifResolver {

    @JvmStatic
    fun getResolution(gif: GifEntity): GifEntity.Resolution? {
        return gif.middleResolution ?: gif.lowResolution ?: gif.highResolution
    }
}
