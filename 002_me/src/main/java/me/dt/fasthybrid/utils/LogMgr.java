package me.dt.fasthybrid.utils;

import android.util.Log;

/**
 * The web bridge's log: it goes to the log the app sets, else to the Android log.
 */
public class LogMgr {

    private static final LogMgr INSTANCE = new LogMgr();
    private LogInterface logInterface;

    public static LogMgr getInstance() {
        return INSTANCE;
    }

    public void setLogInterface(LogInterface logInterface) {
        this.logInterface = logInterface;
    }

    public void i(String tag, String msg) {
        if (logInterface != null) {
            logInterface.i(tag, msg);
        } else {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public void e(String tag, String msg) {
        if (logInterface != null) {
            logInterface.e(tag, msg);
        } else {
            Log.e(tag, String.valueOf(msg));
        }
    }
}
