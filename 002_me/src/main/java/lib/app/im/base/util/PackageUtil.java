package lib.app.im.base.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import me.elrania.app.im.manager.DTApplication;

/**
 * What the device knows about an installed app.
 */
public final class PackageUtil {

    private PackageUtil() {
    }

    /**
     * The name the app shows under its icon; empty when the package is not installed.
     */
    public static String getAppNameFromPackage(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return "";
        }
        PackageManager packageManager = DTApplication.getInstance().getPackageManager();
        try {
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(packageName, 0);
            return String.valueOf(packageManager.getApplicationLabel(applicationInfo));
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
