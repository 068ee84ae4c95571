/*
 * Nested data classes hold a GIF listing: an optional next string and results, each with nullable
 * media entries.
 */
package me.elrania.app.expression.gifsource

data class TensorGif(
    val next: String?,
    val results: List<Result>?
) {
    data class Result(
        val id: String?,
        val title: String?,
        val media: List<Media?>?
    ) {
        data class Media(
            val nanogif: Gif,
            val tinygif: Gif,
            val gif: Gif
        ) {
            /**
             * Unlike the outer levels, every rendition field here is non-null.
             */
            data class Gif(
                val url: String,
                val preview: String,
                val size: Long,
                val dims: List<Int>
            )
        }
    }
}
