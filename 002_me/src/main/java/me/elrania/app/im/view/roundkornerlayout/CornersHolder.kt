/*
 * Holds one radius per corner, clockwise from top left.
 */
package me.elrania.app.im.view.roundkornerlayout

data class CornersHolder(
    val topLeftCornerRadius: Float,
    val topRightCornerRadius: Float,
    val bottomRightCornerRadius: Float,
    val bottomLeftCornerRadius: Float
)
