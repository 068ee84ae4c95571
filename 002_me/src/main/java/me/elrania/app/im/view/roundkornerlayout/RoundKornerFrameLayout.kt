/*
 * Reads four corner radii from the styled attributes into a CornersHolder and keeps a Path of the
 * view's bounds with those corners. dispatchDraw clips the children to that Path. The path is
 * rebuilt when the size changes and when setCornerRadius replaces the holder. The holder is passed
 * to updateOutlineProvider at construction and on each change, so the path and the outline use the
 * same radii.
 */
package me.elrania.app.im.view.roundkornerlayout

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import me.elrania.app.im.core.R

/**
 * A FrameLayout whose content and shadow are clipped to rounded corners, set with the
 * corner radius attributes (one for all corners, or one per corner).
 */
open class RoundKornerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * A single Path reused; it is reset before each rebuild so old shapes don't pile up.
     */
    private val path = Path()
    /**
     * A data class that is replaced whole, never changed in place; single-corner changes go
     * through copy.
     */
    private var cornersHolder: CornersHolder

    init {
        // Read with no default style, and the TypedArray is recycled as soon as the radii are
        // taken.
        val array = context.obtainStyledAttributes(attrs, R.styleable.RoundKornerLayout, 0, 0)
        cornersHolder = array.getCornerRadius(
            R.styleable.RoundKornerLayout_corner_radius,
            R.styleable.RoundKornerLayout_top_left_corner_radius,
            R.styleable.RoundKornerLayout_top_right_corner_radius,
            R.styleable.RoundKornerLayout_bottom_right_corner_radius,
            R.styleable.RoundKornerLayout_bottom_left_corner_radius
        )
        array.recycle()
        updateOutlineProvider(cornersHolder)
    }

    /**
     * The path is first built here, once a size is known; the constructor sets only the radii.
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        resetPath(w, h)
    }

    private fun resetPath(w: Int, h: Int) {
        path.reset()
        // The rect spans the whole view from 0,0 and ignores padding.
        path.addRoundRectWithRoundCorners(RectF(0f, 0f, w.toFloat(), h.toFloat()), cornersHolder)
        path.close()
    }

    override fun dispatchDraw(canvas: Canvas) {
        // Save and restore confine the clip to the children. The background is drawn before
        // dispatchDraw, so this clip doesn't touch it.
        val save = canvas.save()
        canvas.clipPath(path)
        super.dispatchDraw(canvas)
        canvas.restoreToCount(save)
    }

    /**
     * ALL replaces all four radii; the other types copy the holder with one corner changed. E.g.
     * 8, 8, 8, 8 followed by setCornerRadius(0f, TOP_LEFT) gives 0, 8, 8, 8.
     */
    fun setCornerRadius(cornerRadius: Float, cornerType: CornerType = CornerType.ALL) {
        cornersHolder = when (cornerType) {
            CornerType.ALL -> CornersHolder(cornerRadius, cornerRadius, cornerRadius, cornerRadius)
            CornerType.TOP_LEFT -> cornersHolder.copy(topLeftCornerRadius = cornerRadius)
            CornerType.TOP_RIGHT -> cornersHolder.copy(topRightCornerRadius = cornerRadius)
            CornerType.BOTTOM_RIGHT -> cornersHolder.copy(bottomRightCornerRadius = cornerRadius)
            CornerType.BOTTOM_LEFT -> cornersHolder.copy(bottomLeftCornerRadius = cornerRadius)
        }
        updateOutlineProvider(cornersHolder)
        // Before layout, width and height are 0 and the rect is empty; onSizeChanged rebuilds the
        // path once a real size arrives.
        resetPath(width, height)
        invalidate()
    }
}
