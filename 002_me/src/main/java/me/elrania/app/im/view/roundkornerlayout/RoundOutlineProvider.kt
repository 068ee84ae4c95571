package me.elrania.app.im.view.roundkornerlayout

import android.graphics.Outline
import android.graphics.Path
import android.graphics.RectF
import android.view.View
import android.view.ViewOutlineProvider

/**
 * The view's outline (for its shadow) as a rectangle with the given rounded corners.
 */
class RoundOutlineProvider(private val cornersHolder: CornersHolder) : ViewOutlineProvider() {

    override fun getOutline(view: View, outline: Outline) {
        val path = Path()
        path.addRoundRectWithRoundCorners(
            RectF(0f, 0f, view.width.toFloat(), view.height.toFloat()),
            cornersHolder
        )
        outline.setConvexPath(path)
    }
}
