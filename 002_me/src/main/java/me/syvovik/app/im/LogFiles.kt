/*
 * Builds log locations: a "log/" directory under app-specific external storage, falling back to
 * internal files storage, and a file name stamped with the current time to the second.
 */
package me.syvovik.app.im

import android.content.Context
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object LogFiles {

    fun logDirectory(applicationContext: Context): String {
        val externalFilesDir = applicationContext.getExternalFilesDir(null)
        val directory = externalFilesDir?.absolutePath ?: applicationContext.filesDir.absolutePath
        return "$directory/log/"
    }

    fun logFileName(logFileName: Boolean): String {
        val logFile: String = SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.US).format(
            Date()
        )
        // For a timestamp T, true gives T_0.log and false gives T.log.
        if (logFileName) {
            return "$logFile" + "_0.log"
        } else {
            return "$logFile" + ".log"
        }
    }
}
