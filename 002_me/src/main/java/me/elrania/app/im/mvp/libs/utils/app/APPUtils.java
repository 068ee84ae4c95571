/*
 * Static helpers that take another app's package name to report its name, check whether it is
 * available, or launch it, keeping no state; the availability check is passed to DtUtil.
 */
package me.elrania.app.im.mvp.libs.utils.app;

import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.util.DtUtil;

public class APPUtils {

    private static final String TAG = "APPUtils";


    /**
     * APP名称
     */
    public static String getAppName(Context context, String target_package_name) {
         if (context == null) return "";
         // The package name itself is returned as the name, so whenever a context is given the
         // result equals the input.
         return target_package_name;
    }

    /**
     * APP是否可用
     */
    public static boolean isAPPAvailable(Context context, String target_package_name) {
        return DtUtil.isAppInstalled(target_package_name, context);
    }

    /**
     * Launch the app with the given package name
     */
    public static void startAPP(Context context, String packageName) throws Exception {
        // Asks the package manager for the package's launcher intent and starts that activity from
        // the given context.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        context.startActivity(intent);
    }

    /**
     * 固定返回 0
     */
    public static int getDeviceInstallAppNumbes(Context context) {
        return 0;
    }
}
