/*
 * Exposes static, shrink-kept entry points that forward analytics events to DTEvent, widening the
 * value to Long and passing an empty map when none is given.
 */
package me.syvovik.app.im

import androidx.annotation.Keep
import com.dt.client.android.analytics.DTEvent

@Keep
object TZTrackerForJNI {

    @JvmStatic
    fun event(
        ec: String,
        ea: String,
        el: String,
        ev: Int
    ) {
        event(ec, ea, el, ev, HashMap())
    }

    @JvmStatic
    fun event(
        ec: String,
        ea: String,
        el: String,
        ev: Int, map: MutableMap<String, String>
    ) {
        DTEvent.event(ec, ea, el, ev.toLong(), map)
    }

}
