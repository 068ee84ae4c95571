/*
 * Builds a one-line, comma-separated text with the app version, the device model, brand, Android
 * release and build id, and the current time. getExceptionDescription adds an exception's full
 * stack trace after this text.
 */
package me.elrania.app.im.util;

import android.os.Build;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DTExceptionUtil {

    private static final String tag = "ExceptionUtil";

    public static String getDeviceInfo() {

        String s = "APP_VERSION_NAME=" + DtUtil.getAppVersionName();
        s += " ,PHONE_MODEL=" + Build.MODEL;
        s += " ,ANDROID_VERSION=" + Build.VERSION.RELEASE;
        s += " ,BRAND=" + Build.BRAND;
        s += " ,APP_VERSION=" + DtUtil.getAppVersionCodeWithBuildNumber();
        s += " ,BUILD_ID=" + Build.ID;
        // Locale.US keeps the digits ASCII. The time uses the device's default time zone.
        s += " ,TIME=" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());

        return s;
    }

    public static String getExceptionDescription(Exception e) {
        String exceptionDesc =  getDeviceInfo() + " ,STATCK_TRACE=" + org.apache.commons.lang.exception.ExceptionUtils.getStackTrace(e);
        return exceptionDesc;
    }
}
