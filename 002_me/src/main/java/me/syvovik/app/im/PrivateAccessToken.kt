/*
 * Loads the native library, then passes the app version, the log directory and the context to the
 * native client, initialises it and starts a heartbeat that repeats on the main thread. The flags
 * make later calls return at once after a success. A failed library load leaves initOK false, so
 * the next call tries the load again.
 */
package me.syvovik.app.im

import android.content.Context
import android.os.Handler
import android.os.Looper
import me.syvovik.app.im.log.TZLog
import me.syvovik.app.im.tp.TpClientForJNI

object PrivateAccessToken {

    private val file_tag = "CPPModule"

    private val handler: Handler = Handler(Looper.getMainLooper())
    private var heartBeatTask: Runnable = HeartBeatTask()


    private var initOK: Boolean = false
    private var loadSoFileOK: Boolean = false

    class HeartBeatTask : Runnable {
        private var tag = "$file_tag.heartBeatTask"
        private var lastLogTime = 0L
        private var heartBeatCount = 0L
        override fun run() {
            try {
                // Removing before reposting keeps a single pending heartbeat even if run is called
                // again, so the 100 ms loop never doubles.
                handler.removeCallbacks(this)
                handler.postDelayed(this, 100L)
                heartBeatCount++ //1heart beat 100ms
                TpClientForJNI.nativeHeartbeat(TpClientForJNI.getmPtr())

                val nowTime = System.currentTimeMillis()
                // Logs at most once every 10 seconds; the first beat always logs because
                // lastLogTime starts at 0.
                if (nowTime - lastLogTime > 10000) {
                    TZLog.i(
                        tag, "nowTime=$nowTime lastLogTime=$lastLogTime heartBeatCount=$heartBeatCount"
                    )
                    lastLogTime = nowTime
                }
            } catch (e: Throwable) {
                e.printStackTrace()
                TZLog.i(tag, "heartBeatTask Err=${e.message}")
            }
        }
    }

    fun initLog(context: Context) {
        TZLog.initLog(LogFiles.logDirectory(context), false)
    }

    fun initialize(applicationContext: Context): Boolean {
        if (initOK) {
            return true
        }
        loadSoFileOK = loadNativeLibrary()
        if (loadSoFileOK) {
            setVersionFromPackage(applicationContext)
            initLog(applicationContext)
            TpClientForJNI.setContext(applicationContext)

            // nativeInit runs only after the context and the log have been set up, and before the
            // first heartbeat.
            TpClientForJNI.nativeInit()

            //heartbeat
            heartBeatTask.run()
        }
        initOK = loadSoFileOK
        return initOK
    }

    fun loadNativeLibrary(): Boolean {
        try {
            System.loadLibrary("tzim")
            return true
        } catch (e: Throwable) {
            TZLog.e(file_tag, e.message)
            return false
        }
    }

    fun setVersionFromPackage(context: Context) {
        val versionName = context.packageManager.getPackageInfo(context.packageName, 0).versionName

        // versionName is split into major, minor and revision numbers
        val list = versionName!!.split(".").map { it.toShort() }
        TpClientForJNI.nativeSetCurrentVersion(list[0], list[1], list[2])

    }
}
