package me.elrania.app.im.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Values the whole app shares: the display size, time-outs, sizes and a few flags of the running
 * session.
 */
public class Global {

    private static final DisplayMetrics METRICS = Resources.getSystem().getDisplayMetrics();

    public static int WidthPixels = METRICS.widthPixels;
    public static int HeightPixels = METRICS.heightPixels;
    public static float ScaledDensity = METRICS.scaledDensity;

    /** Time-out of a network request, in milliseconds. */
    public static int TimeOut = 30000;
    /** Time-out of a short network request, in milliseconds. */
    public static int TimeOutSmall = 10000;

    public static final long SIZE_1M = 1024 * 1024;

    /** Largest size of a video sent in a message; larger videos are scaled down. */
    public static int VideoWidth = 640;
    public static int VideoHeight = 480;

    /** The main tab shown now, one of DTActivityType's values. */
    public static int CurActivityType;
    public static int DB_INIT;
    public static int FACEBOOK_CONTACTS_COUNT;
    public static boolean IS_FACEBOOK_UPLOAD_CONTACT;
    public static boolean IS_SHOW_UPLOAD_PROGRESSBAR;
    public static int ServerResponseHowToGetCode;
    /** The photo the user picked for the profile, until it is uploaded. */
    public static byte[] userPhoto;
}
