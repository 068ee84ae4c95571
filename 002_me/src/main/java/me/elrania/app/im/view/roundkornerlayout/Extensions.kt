/*
 * Helpers that read per-corner radii from styled attributes into a CornersHolder and apply them to
 * a path or to a view's outline.
 */
package me.elrania.app.im.view.roundkornerlayout

import android.content.res.TypedArray
import android.graphics.Path
import android.graphics.RectF
import android.view.View

inline fun Path.addRoundRectWithRoundCorners(rectF: RectF, cornersHolder: CornersHolder) = addRoundRectWithRoundCorners(
    rectF,
    cornersHolder.topLeftCornerRadius,
    cornersHolder.topRightCornerRadius,
    cornersHolder.bottomRightCornerRadius,
    cornersHolder.bottomLeftCornerRadius
)

/**
 * Each radius is passed twice, as x and y, so every corner is a circular arc. The order top-left,
 * top-right, bottom-right, bottom-left is the order addRoundRect expects.
 */
inline fun Path.addRoundRectWithRoundCorners(
    rectF: RectF,
    topLeftCornerRadius: Float,
    topRightCornerRadius: Float,
    bottomRightCornerRadius: Float,
    bottomLeftCornerRadius: Float
) = addRoundRect(
    rectF,
    floatArrayOf(
        topLeftCornerRadius, topLeftCornerRadius,
        topRightCornerRadius, topRightCornerRadius,
        bottomRightCornerRadius, bottomRightCornerRadius,
        bottomLeftCornerRadius, bottomLeftCornerRadius
    ),
    Path.Direction.CW
)

inline fun TypedArray.getCornerRadius(
    attrCornerRadius: Int,
    attrTopLeftCornerRadius: Int,
    attrTopRightCornerRadius: Int,
    attrBottomRightCornerRadius: Int,
    attrBottomLeftCornerRadius: Int
): CornersHolder {
    // getDimension returns pixels. Each corner falls back to the general radius, so cornerRadius
    // 8dp with only a 0 top-left gives 0, 8, 8, 8dp in pixels.
    val cornerRadius = getDimension(attrCornerRadius, 0F)
    val topLeftCornerRadius = getDimension(attrTopLeftCornerRadius, cornerRadius)
    val topRightCornerRadius = getDimension(attrTopRightCornerRadius, cornerRadius)
    val bottomRightCornerRadius = getDimension(attrBottomRightCornerRadius, cornerRadius)
    val bottomLeftCornerRadius = getDimension(attrBottomLeftCornerRadius, cornerRadius)
    return CornersHolder(
        topLeftCornerRadius,
        topRightCornerRadius,
        bottomRightCornerRadius,
        bottomLeftCornerRadius
    )
}

inline fun View.updateOutlineProvider(cornersHolder: CornersHolder) {
    // Replaces any outline provider already set on the view.
    outlineProvider = RoundOutlineProvider(cornersHolder)
}
