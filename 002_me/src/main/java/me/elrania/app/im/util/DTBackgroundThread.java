package me.elrania.app.im.util;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The app's thread for work off the main thread: runnables posted to it run one after another.
 * Posting starts the thread if it was not started yet.
 */
public class DTBackgroundThread extends HandlerThread {

    private static final DTBackgroundThread INSTANCE = new DTBackgroundThread();

    private Handler handler;

    private DTBackgroundThread() {
        super("DTBackgroundThread");
    }

    /**
     * A thread of its own, for a user that needs one (e.g. the DTMF tones).
     */
    public DTBackgroundThread(String name) {
        super(name);
    }

    public static DTBackgroundThread getInstance() {
        return INSTANCE;
    }

    private synchronized Handler handler() {
        if (handler == null) {
            if (getState() == State.NEW) {
                start();
            }
            handler = new Handler(getLooper());
        }
        return handler;
    }

    public boolean post(Runnable runnable) {
        return handler().post(runnable);
    }

    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return handler().postDelayed(runnable, delayMillis);
    }
}
