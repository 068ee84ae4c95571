package util.common

import android.view.View
import android.view.ViewGroup

/**
 * Helpers for sizing views from code.
 */
object ViewUtils {

    /**
     * Sets the view's layout width and height in pixels; a view without layout params gets new ones.
     */
    @JvmStatic
    fun setSize(view: View, width: Int, height: Int) {
        val params = view.layoutParams
        if (params == null) {
            view.layoutParams = ViewGroup.LayoutParams(width, height)
        } else {
            params.width = width
            params.height = height
            view.layoutParams = params
        }
    }
}
