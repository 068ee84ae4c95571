/*
 * Singleton whose only behavior is recording an app heartbeat time; the holder class creates the
 * instance the first time getInstance touches it.
 */
package me.elrania.app.im.alarm;

import android.app.AlarmManager;
import android.app.PendingIntent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.SharedPreferencesUtilNeverClear;

public class KeepAliveMgr {
    private static final String TAG = "KeepAliveAlarmMgr";

    private AlarmManager alarmMgr;
    private PendingIntent alarmIntent;

    private boolean mNeedPromptUserAppTerminated;

    public static KeepAliveMgr getInstance() {
        return KeepAliveAlarmMgrHolder.getInstance();
    }

    /**
     * Passes the application context to SharedPreferencesUtilNeverClear, so callers need not
     * supply one.
     */
    public void setCurrentAliveTime() {
        SharedPreferencesUtilNeverClear.getInstance(DTApplication.getInstance()).saveAppHeartBeatTime();
    }

    public abstract static class KeepAliveAlarmMgrHolder {
        private final static KeepAliveMgr INSTANCE = new KeepAliveMgr();

        public static KeepAliveMgr getInstance() {
            return INSTANCE;
        }
    }
}
