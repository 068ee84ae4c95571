package me.elrania.app.im.database;

import android.os.Handler;
import android.os.HandlerThread;

/**
 * The thread the app reads and writes its database on: runnables posted to it run one after another.
 * Posting starts the thread if it was not started yet.
 */
public class DBThread extends HandlerThread {

    private static final DBThread INSTANCE = new DBThread();

    private Handler handler;

    private DBThread() {
        super("DBThread");
    }

    public static DBThread getInstance() {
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
