/*
 * Data classes mirror a JSON GIF search response so Gson can fill them in one parse: the top level
 * holds a list of results, paging counters and status metadata, and each result nests its image
 * renditions. Properties without SerializedName match JSON keys of the same name.
 */
package me.elrania.app.expression.gifsource

import com.google.gson.annotations.SerializedName

data class GiphyGif(
    val data: List<GiphyGif.Data>?,
    val pagination: GiphyGif.Pagination?,
    val meta: GiphyGif.Meta?
) {
    data class Data(
        val type: String?,
        val id: String?,
        val title: String?,
        val images: Image?
    ) {
        /**
         * Each size class pairs an animated Gif with a still GifPreview, keyed in JSON by the base
         * name and the base name plus "_still".
         */
        data class Image(
            @SerializedName("fixed_height")
            val fixedHeightGif: Gif?,
            @SerializedName("fixed_height_still")
            val fixedHeightGifPreview: GifPreview?,

            @SerializedName("fixed_width")
            val fixedWidthGif: Gif?,
            @SerializedName("fixed_width_still")
            val fixedWidthGifPreview: GifPreview?,

            @SerializedName("fixed_width_small")
            val fixedWidthSmallGif: Gif?,
            @SerializedName("fixed_width_small_still")
            val fixedWidthSmallGifPreview: GifPreview?,

            @SerializedName("original")
            val originalGif: Gif?,
            @SerializedName("original_still")
            val originalGifPreview: GifPreview?
        ) {
            /**
             * Carries two links for the same rendition, url and webp, alongside its pixel
             * dimensions and byte size.
             */
            data class Gif(
                val url: String,
                val width: Int,
                val height: Int,
                val size: Long,
                val webp: String
            )

            data class GifPreview(
                val url: String,
                val width: Int,
                val height: Int
            )
        }
    }

    data class Meta(
        val status: Int,
        val msg: String,
        @SerializedName("response_id")
        val responseId: String
    )

    data class Pagination(
        @SerializedName("total_count")
        val totalCount: Long,
        val count: Int,
        val offset: Int
    )
}
