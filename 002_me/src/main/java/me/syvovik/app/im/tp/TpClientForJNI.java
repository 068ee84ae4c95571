package me.syvovik.app.im.tp;

import android.content.Context;

/**
 * The calls into the native core library; each goes to the core through TzimCore.
 */
public class TpClientForJNI {
    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx;
    }

    /** The context given at init; before it (the core's library is a stand-in and is not loaded) the application's. */
    public static Context getContext() {
        return context != null ? context : me.elrania.app.im.manager.DTApplication.getInstance();
    }

    public static long getmPtr() {
        return TzimCore.getInstance().getPtr();
    }

    public static void nativeInit() {
        TzimCore.getInstance().init();
    }

    public static void nativeHeartbeat(long ptr) {
        TzimCore.getInstance().heartbeat();
    }

    public static void nativeSetCurrentVersion(short major, short minor, short revision) {
        TzimCore.getInstance().setVersion(major, minor, revision);
    }

    public static String nativeGetDeviceId(long ptr) {
        return TzimCore.getInstance().getDeviceId();
    }

    public static String nativeGetLoginToken(long ptr) {
        return TzimCore.getInstance().getLoginToken();
    }
}
