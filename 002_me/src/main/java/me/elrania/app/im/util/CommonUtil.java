/*
 * Holds small static helpers for the app. They compare a dotted version string with a fixed
 * current version, check runtime permissions, read the screen size, report dev-build mode, and
 * copy text to the clipboard or show a toast. The permission helpers use the application context
 * from DTApplication, so that instance must already exist when they are called.
 */
package me.elrania.app.im.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.permission.PermissionHelper;

public class CommonUtil {
    public static final String SEPARATOR_COMMA = ",";

    /**
     * 判断当前版本是否大于配置版本
     */
    public static boolean isCurrVersionAboveConfigVersion(String configVersion) {
        // Any parse or index failure lands in the catch and gives false.
        try {
            String[] versionConfigs = configVersion.split("\\.");
            String[] currVersions = "6.5.0".split("\\.");
            for (int i = 0; i < versionConfigs.length; i++)
            {
                if (Integer.parseInt(versionConfigs[i]) > Integer.parseInt(currVersions[i]))
                    return false;
                else if (Integer.parseInt(versionConfigs[i]) < Integer.parseInt(currVersions[i]))
                    return true;
            }
            // Every compared part is equal, for example "6.5" or "6.5.0", so equal versions count
            // as above.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean checkContactPermission() {
        Context context = DTApplication.getInstance().getApplicationContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkRecordPermission() {
        Context context = DTApplication.getInstance().getApplicationContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    @SuppressLint("NewApi")
    public static boolean checkSdcardPermission() {
        // When the helper reports storage access, the WRITE_EXTERNAL_STORAGE grant is never
        // checked.
        if (PermissionHelper.hasStorageAccess()) {
            return true;
        } else {
            Context context = DTApplication.getInstance().getApplicationContext();
            return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        }
    }

    public static boolean checkPermissionDeniedByContext(Context context, String permission) {
        // The helper is initialized before every query, so callers need no setup order.
        PermissionHelper.init();
        return PermissionHelper.isPermissionDenied(context, permission);
    }

    public static int getScreenWidth(Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
    }

    public static int getScreenHeight(Context context) {
        return ((WindowManager)context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
    }

    public static boolean isDevMode() {
        int buildType = TpClient.getBuildType();
        // Only build type 1 counts as dev mode; every other value returns false.
        if (buildType == 1) {
            return true;
        }
        return false;
    }


    @SuppressLint("NewApi")
    public static boolean copy(String content, Context context) {
        ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("invite url", content);
        // False only when the clipboard service is unavailable; the clip itself is built first in
        // either case.
        if (cmb != null) {
            cmb.setPrimaryClip(clip);
            return true;
        }
        return false;
    }

    public static void showToask(Context context, String content) {
        Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
    }
}
