/*
 * Extensions usable on any receiver, null included, that forward debug text to the shared logger.
 */
package util.common

import me.elrania.app.expression.util.log.Log

fun Any?.debug(msg: String?) {
    Log.getInstance().getLogger().d(msg)
}

fun Any?.debug(tag: String, msg: String?) {
    Log.getInstance().getLogger().d(tag, msg)
}
