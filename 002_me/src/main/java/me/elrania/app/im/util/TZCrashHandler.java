/*
 * One shared instance is configured with chained setters and put in place by register(), which
 * remembers the handler it replaces. When a thread dies, uncaughtException picks a handler by
 * comparing that thread with the main looper's thread and guards the call. It then passes the same
 * thread and exception to the remembered handler.
 */
package me.elrania.app.im.util;

import android.content.Context;
import android.os.Looper;

import me.syvovik.app.im.log.TZLog;

/**
 * The process-wide handler of uncaught exceptions. A crash on the main thread goes to the
 * MainCrashHandler, one on any other thread to the UncaughtCrashHandler; after that the previous
 * default handler runs, so the crash still ends the process. In debug mode the handlers are skipped.
 */
public class TZCrashHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "TZCrashHandler";

    public interface MainCrashHandler {
        void mainException(Thread thread, Throwable ex);
    }

    public interface UncaughtCrashHandler {
        void uncaughtException(Thread thread, Throwable ex);
    }

    private static final TZCrashHandler INSTANCE = new TZCrashHandler();

    private boolean debugMode;
    private MainCrashHandler mainCrashHandler;
    private UncaughtCrashHandler uncaughtCrashHandler;
    private Thread.UncaughtExceptionHandler defaultHandler;

    public static TZCrashHandler getInstance() {
        return INSTANCE;
    }

    public TZCrashHandler setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
        return this;
    }

    public TZCrashHandler setMainCrashHandler(MainCrashHandler handler) {
        this.mainCrashHandler = handler;
        return this;
    }

    public TZCrashHandler setUncaughtCrashHandler(UncaughtCrashHandler handler) {
        this.uncaughtCrashHandler = handler;
        return this;
    }

    public void register(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Registering twice would otherwise store this instance as its own previous handler, and
        // it would call itself without end. The check keeps the first remembered handler.
        if (current != this) {
            defaultHandler = current;
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        if (!debugMode) {
            try {
                // With no handler set for the thread's kind, the crash goes straight on to the
                // previous handler.
                if (thread == Looper.getMainLooper().getThread()) {
                    if (mainCrashHandler != null) {
                        mainCrashHandler.mainException(thread, ex);
                    }
                } else if (uncaughtCrashHandler != null) {
                    uncaughtCrashHandler.uncaughtException(thread, ex);
                }
            } catch (Throwable t) {
                TZLog.e(TAG, "crash handler failed " + t);
            }
        }
        // If there was no previous handler, this method just returns once the custom handlers are
        // done.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(thread, ex);
        }
    }
}
