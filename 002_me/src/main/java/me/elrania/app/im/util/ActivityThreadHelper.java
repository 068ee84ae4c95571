package me.elrania.app.im.util;

import java.lang.reflect.Field;
import java.util.Collection;

import me.syvovik.app.im.log.TZLog;

/**
 * Works around the SharedPreferences apply() ANR: when an activity or service stops, the framework
 * waits for all queued apply() writes (QueuedWork). Emptying that queue of finishers lets it go on;
 * the writes themselves still finish in the background.
 */
public class ActivityThreadHelper {
    private static final String TAG = "ActivityThreadHelper";

    @SuppressWarnings("rawtypes")
    public static void fixSharedPreferencesANR() {
        try {
            Class<?> queuedWork = Class.forName("android.app.QueuedWork");
            for (String name : new String[]{"sFinishers", "sPendingWorkFinishers"}) {
                try {
                    Field field = queuedWork.getDeclaredField(name);
                    field.setAccessible(true);
                    Object finishers = field.get(null);
                    if (finishers instanceof Collection) {
                        ((Collection) finishers).clear();
                    }
                } catch (NoSuchFieldException ignored) {
                }
            }
        } catch (Throwable t) {
            TZLog.e(TAG, "fixSharedPreferencesANR failed " + t);
        }
    }
}
