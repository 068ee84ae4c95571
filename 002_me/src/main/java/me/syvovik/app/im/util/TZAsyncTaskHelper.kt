/*
 * Runs Runnables on the Default coroutine dispatcher and hands them to AsyncTaskFallback if
 * launching throws; a null runnable does nothing.
 */
package me.syvovik.app.im.util

import android.os.Handler
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers
import me.syvovik.app.im.log.TZLog

public class TZAsyncTaskHelper {
    val mainHandler: Handler

    init {
        mainHandler = Handler(Looper.getMainLooper())
    }

    public fun exec(r: Runnable?) {
        try {
            // A new scope is made for each call, and exceptions thrown inside r surface in the
            // coroutine, not in this catch.
            CoroutineScope(Dispatchers.Default).launch { r?.run() }
        } catch (t: Throwable) {
            TZLog.e(TAG, "we catch a Kotlin Coroutine Error\uff1a" + t.message)
            AsyncTaskFallback(r).execute(null, null, null)
        }
    }

    companion object {
        private var TAG = "TZAsyncTaskHelper"
        private var cached: TZAsyncTaskHelper? = null;

        val instance: TZAsyncTaskHelper
            get() {
                if (cached == null) {
                    synchronized(TZAsyncTaskHelper::class.java) {
                        // The second check inside the lock stops two threads from each creating a
                        // helper.
                        if (cached == null) cached = TZAsyncTaskHelper()
                    }
                }
                return cached!!
            }

        /**
         * Replaces the shared helper; from then on, reads of instance return the given one.
         */
        fun setInstance(helper: TZAsyncTaskHelper) {
            cached = helper
        }
    }
}
