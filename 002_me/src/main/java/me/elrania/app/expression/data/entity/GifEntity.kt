/*
 * Holds one GIF record with up to three optional resolution variants, plus the table and column
 * names used to store favorites.
 */
package me.elrania.app.expression.data.entity

data class GifEntity(
  var id: String,
  var source: String,
  var lowResolution: Resolution?,
  var middleResolution: Resolution?,
  var highResolution: Resolution?,
  var createTime: Long = 0) {

  companion object {
    const val COLUMN_ID = "id"
    const val COLUMN_URL = "url"
    const val COLUMN_WIDTH = "width"
    const val COLUMN_HEIGHT = "height"
    const val COLUMN_SOURCE = "source"
    const val COLUMN_CREATE_TIME = "create_time"
    const val COLUMN_COVER_URL = "cover_url"
    const val COLUMN_GIF_LOCAL_PATH = "local_path"
    const val TABLE_NAME = "favorite_gif"
  }

  /**
   * Each variant carries its own url, size and cover url; localPath defaults to an empty string,
   * but null can still be assigned.
   */
  data class Resolution(val url: String?, val width: Int, val height: Int, val size: Long
                        , val coverUrl: String?
                        , var localPath: String? = "")

}
