/*
 * Builds Tenor API URLs and turns the JSON responses into GifEntity items. Both URL builders read
 * anonId, which goes through the lazy annoId. The first call therefore makes a blocking network
 * request in fetchAnnoId, and every later call reuses that result, even an empty one.
 * getGifFromJson parses with Gson into TensorGif. toEntities then takes only the first media entry
 * of each result and maps its nanogif, tinygif and gif renditions through buildResolution.
 */
package me.elrania.app.expression.gifsource

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import me.elrania.app.expression.data.entity.GifEntity
import util.common.debug

class TensorSource : GifSource {

    companion object {

        private const val SOURCE = "Tensor"

        private const val BASE_URL = "https://api.tenor.com/v1"

        private const val API_KEY = "YOUR_TENOR_API_KEY"

        private const val MEDIA_FILTER = "basic"

    }

    /**
     * Kotlin's lazy caches the first value, so a failed fetch leaves the id empty for this
     * instance's lifetime.
     */
    private val annoId: String by lazy {
        fetchAnnoId()
    }


    override fun getSource(): String {
        return SOURCE
    }

    override fun getSearchUrl(query: String, limit: Int): String {
        return "${BASE_URL}/search?key=${API_KEY}&anon_id=${anonId}&media_filter=${MEDIA_FILTER}&limit=${limit}&q=${java.net.URLEncoder.encode(query, "UTF-8")}"
    }

    override fun getTrendingUrl(limit: Int): String {
        return "${BASE_URL}/trending?key=${API_KEY}&anon_id=${anonId}&media_filter=${MEDIA_FILTER}&limit=${limit}"
    }


    /**
     * Logs the parsed object and any exception through debug, then returns an empty list on
     * failure.
     */
    override fun getGifFromJson(json: String?): List<GifEntity> {
        val typeToken = object : TypeToken<TensorGif>() {}.type
        return try {
            val tensorGif = Gson().fromJson<TensorGif>(json, typeToken)
            debug("tensorGif = $tensorGif")
            toEntities(tensorGif)
        } catch (e: Exception) {
            debug("exception ${e.message}")
            emptyList()
        }
    }

    // Returns null when the media has no width and height
    private fun buildResolution(gif: TensorGif.Result.Media.Gif): GifEntity.Resolution? {
        // dims holds width then height: [220, 124] gives width 220 and height 124. A list with
        // fewer than two values gives null.
        return if (gif.dims.size >= 2) {
            GifEntity.Resolution(
                gif.url,
                gif.dims[0],
                gif.dims[1],
                gif.size,
                gif.preview
            )
        } else null
    }

    private val anonId: String
        get() = this.annoId

    /**
     * Asks the service for an anonymous id (anon_id); empty when that fails.
     */
    private fun fetchAnnoId(): String {
        return try {
            val json = java.net.URL("${BASE_URL}/anonid?key=${API_KEY}").readText()
            // Reads the anon_id field of the returned JSON object. A missing field or a null parse
            // result falls back to an empty string.
            Gson().fromJson(json, com.google.gson.JsonObject::class.java)?.get("anon_id")?.asString ?: ""
        } catch (e: Exception) {
            debug("fetchAnnoId exception ${e.message}")
            ""
        }
    }

    private fun toEntities(gif: TensorGif?): List<GifEntity> {
        val list = mutableListOf<GifEntity>()
        gif?.results?.forEach {
            // Results with null or empty media are skipped, so the returned list can be shorter
            // than results.
            if (it.media?.isNotEmpty() == true) {
                val gifs = it.media?.get(0)
                val nanoResolution = buildResolution(gifs?.nanogif!!)
                val tinyResolution = buildResolution(gifs.tinygif!!)
                val gifResolution = buildResolution(gifs.gif!!)
                val entity = GifEntity(
                    it.id ?: "",
                    SOURCE,
                    nanoResolution,
                    tinyResolution,
                    gifResolution
                )
                list.add(entity)
            }
        }
        return list
    }
}
