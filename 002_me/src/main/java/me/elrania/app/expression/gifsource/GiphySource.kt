/*
 * Turns Giphy's gif API into the app's GifEntity model. getSearchUrl and getTrendingUrl build the
 * request URLs, and getGifFromJson parses the response body into a GiphyGif with Gson and passes
 * it to toEntities. Each item in data becomes one entity with three resolutions, each built by
 * buildResolution from a rendition and its preview, and SOURCE as the source.
 */
package me.elrania.app.expression.gifsource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.URLEncoder
import me.elrania.app.expression.data.entity.GifEntity

class GiphySource : GifSource {

    companion object {

        private const val SOURCE = "Giphy"

        private const val BASE_URL = "https://api.giphy.com/v1/gifs"

        private const val APK_KEY = "YOUR_GIPHY_API_KEY"

    }

    override fun getSource(): String {
        return SOURCE
    }

    override fun getSearchUrl(query: String, limit: Int): String {
        // The query is URL-encoded as UTF-8, so "happy cat" is sent as q=happy+cat.
        return "${BASE_URL}/search?api_key=${APK_KEY}&limit=${limit}&q=${URLEncoder.encode(query, "UTF-8")}"
    }

    override fun getTrendingUrl(limit: Int): String {
        return "${BASE_URL}/trending?api_key=${APK_KEY}&limit=${limit}"
    }

    /**
     * Any parse exception gives an empty list instead of propagating. A null json makes Gson
     * return null, which toEntities also turns into an empty list.
     */
    override fun getGifFromJson(json: String?): List<GifEntity> {
        val typeToken = object : TypeToken<GiphyGif>() {}.type
        return try {
            val giphyGif = Gson().fromJson<GiphyGif>(json, typeToken)
            toEntities(giphyGif)
        } catch (e: Exception) {
            emptyList()
        }
    }

    /**
     * Missing renditions still produce a Resolution, with null urls, zero width and height, and
     * zero size.
     */
    private fun buildResolution(gif: GiphyGif.Data.Image.Gif?, preview: GiphyGif.Data.Image.GifPreview?): GifEntity.Resolution {
        return GifEntity.Resolution(
            gif?.url,
            gif?.width ?: 0,
            gif?.height ?: 0,
            gif?.size ?: 0L,
            preview?.url
        )
    }

    private fun toEntities(gif: GiphyGif?): List<GifEntity> {
        val list = mutableListOf<GifEntity>()
        gif?.data?.forEach {
            // Small fixed-width maps to the nano slot, fixed-width to tiny, and the original to
            // the full gif slot.
            val nanoResolution = buildResolution(it.images?.fixedWidthSmallGif, it.images?.fixedWidthSmallGifPreview)
            val tinyResolution = buildResolution(it.images?.fixedWidthGif, it.images?.fixedWidthGifPreview)
            val gifResolution = buildResolution(it.images?.originalGif, it.images?.originalGifPreview)
            val entity = GifEntity(
                it.id ?: "",
                SOURCE,
                nanoResolution,
                tinyResolution,
                gifResolution)
            list.add(entity)
        }
        return list
    }
}
