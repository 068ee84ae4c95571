package util.common

import android.content.Context
import androidx.annotation.DimenRes

/**
 * Reads resource values for code outside an Activity.
 */
object ResourceUtils {

    /**
     * The dimension in whole pixels, e.g. 120dp on a 2x screen gives 240.
     */
    @JvmStatic
    fun getDimen(context: Context, @DimenRes id: Int): Int {
        return context.resources.getDimensionPixelSize(id)
    }
}
