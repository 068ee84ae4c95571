/*
 * Static process-wide holder for the application Context, a main-thread Handler and two lazily
 * created thread pools, which ad code uses to move work between threads. getContext prefers the
 * instance given to setAppInstance; otherwise it finds the Application once by reflection and
 * caches it. The resource getters build on getAppContext. Creating the Handler, the scheduled pool
 * and the reflected Context goes through the shared lock mSync, so concurrent first callers end up
 * with one instance.
 */
package com.elrania.adcore.utils;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.StringRes;

import java.lang.reflect.Method;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class AdContext {
    private static Handler mUiHandler;
    private static final Object mSync = new Object();
    private static boolean mIsInBackground = true;
    private static ExecutorService mBackThreadPool;
    private static Context APP_INSTANCE;
    private static ScheduledExecutorService mScheduledThreadPool;

    
    /**
     * Creates a cached pool on first use; it starts new threads as needed and reuses idle ones, so
     * tasks never wait in a queue behind each other.
     */
    public static void executeInBackGroundThread(Runnable command) {
        if(mBackThreadPool == null) {
            mBackThreadPool = Executors.newCachedThreadPool();
        }
        mBackThreadPool.execute(command);
    }
    
    /**
     * delayTime is in milliseconds; the scheduled pool keeps 10 core threads, so at most 10
     * delayed tasks run at the same time.
     */
    public static void executeInBackGroundThread(final Runnable command,long delayTime) {
        synchronized (mSync) {
            if(mScheduledThreadPool == null) {
                mScheduledThreadPool = Executors.newScheduledThreadPool(10);
            }
        }
        mScheduledThreadPool.schedule(command, delayTime, TimeUnit.MILLISECONDS);
    }

    /**
     * Created lazily under mSync and bound to the main Looper, so everything posted through it
     * runs on the UI thread.
     */
    public static Handler getUiHandler() {
        synchronized (mSync) {
            if (mUiHandler == null) {
                mUiHandler = new Handler(Looper.getMainLooper());
            }
        }
        return mUiHandler;
    }

    public static void runOnUiThread(Runnable run) {
        getUiHandler().post(run);
    }

    /**
     * delayedTime is in milliseconds, counted from the post.
     */
    public static void runOnUiThread(Runnable run, long delayedTime) {
        getUiHandler().postDelayed(run, delayedTime);
    }

    public static void setAppInstance(Context application) {
        APP_INSTANCE = application;
    }

    /**
     * 未设置时通过反射 ActivityThread 获取当前 Application
     */
    public static Context getContext() {
        if (APP_INSTANCE == null) {
            // Checks APP_INSTANCE again inside the lock so that concurrent first callers do the
            // reflective lookup only once. The lookup calls ActivityThread.currentActivityThread()
            // and then getApplication() on the result. Any exception is printed and null is
            // returned, and a null Application leaves the cache empty, so the next call tries
            // again.
            synchronized (mSync) {
                if (APP_INSTANCE == null) {
                    try {
                        Method ActivityThreadMethod = null;
                        ActivityThreadMethod = Class.forName("android.app.ActivityThread").getMethod("currentActivityThread");
                        if (ActivityThreadMethod == null) {
                            return null;
                        }
                        ActivityThreadMethod.setAccessible(true);
                        Object activityThread = ActivityThreadMethod.invoke(null);
                        Method getApplication = null;
                        getApplication = activityThread.getClass().getMethod("getApplication");
                        if (getApplication == null) {
                            return null;
                        }
                        Object app = getApplication.invoke(activityThread);
                        if (app != null) {
                            APP_INSTANCE = (Application) app;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }
        return APP_INSTANCE;
    }

    /**
     * Returns null when getContext cannot resolve a Context; otherwise returns that Context's
     * application context.
     */
    public static Context getAppContext() {
        Context context = getContext();
        if (context != null) {
            return context.getApplicationContext();
        }
        return null;
    }

    /**
     * Each resource getter needs getAppContext to be non-null; otherwise the chained call throws
     * NullPointerException.
     */
    public static String getString(int id) {
        return AdContext.getAppContext().getResources().getString(id);
    }

    public static int getColor(@ColorRes int id) {
        return AdContext.getAppContext().getResources().getColor(id);
    }

    public static float getDimension(@DimenRes int id) {
        return AdContext.getAppContext().getResources().getDimension(id);
    }

    public static String getString(@StringRes int id, Object... formatArgs) {
        return AdContext.getAppContext().getResources().getString(id, formatArgs);
    }
}
