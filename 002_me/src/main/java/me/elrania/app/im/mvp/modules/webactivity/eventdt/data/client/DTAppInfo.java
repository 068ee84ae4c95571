/*
 * Looks up an app by package name when built and records whether it is installed (1) or not (0),
 * with its version name and code when found.
 */
package me.elrania.app.im.mvp.modules.webactivity.eventdt.data.client;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Keep;

import me.dt.fasthybrid.data.client.ClientToJSBaseData;

/**
 * Whether an app is installed on the device, and its version.
 */
@Keep
public class DTAppInfo extends ClientToJSBaseData {
    public String packageName;
    public int installed;
    public String versionName;
    public long versionCode;

    public DTAppInfo(Context context, String packageName) {
        this.packageName = packageName;
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(packageName, 0);
            installed = 1;
            versionName = info.versionName;
            // A single long that holds both the major and minor parts of the version code; this
            // call needs API 28 or later.
            versionCode = info.getLongVersionCode();
        } catch (PackageManager.NameNotFoundException e) {
            // When not found, versionName stays null and versionCode stays 0. On Android 11 and
            // later, a package this app cannot see also ends up here.
            installed = 0;
        }
    }
}
