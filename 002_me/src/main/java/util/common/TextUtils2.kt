/*
 * String helpers that measure the drawn width of text and treat null, blank or the literal text
 * null as empty.
 */
package util.common

import android.graphics.Paint

/**
 * 获取文字宽度
 */
fun String?.getWidth(textSize: Float): Float {
    var width = 0f
    if (this != null) {
        // A fresh Paint with only textSize set, so the default typeface is measured.
        val paint = Paint()
        paint.textSize = textSize
        width = paint.measureText(this)
    }
    return width
}


/**
 * 字符串的判空
 */
fun String?.isNotEmptyText(): Boolean {
    return !this.isEmptyText()
}

/**
 * 字符串的判空
 */
fun String?.isEmptyText(): Boolean {
    return this == null || this.isEmpty() || (this != null && this.isBlank()) || "null" == this
}
