/*
 * Reports installed and removed user apps to a server. onAddApp and onRemoveApp only run when a
 * preference switch allows it; they build an AppInfoEntity, keep the stored installed list in
 * SPUtilCollectAppsInfo current, and call uploadAllApps. That method pops at most 20 pending
 * entries, turns them into JSON with installs and uninstalls split, and sends it through TpClient.
 * deleteUploadingData calls the same method with no new apps and the delete flag, while
 * scanInstallApps only checks the switch, logs and sends a tracking event.
 */
package me.elrania.app.im.util;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.elrania.app.im.entity.AppInfoEntity;
import me.elrania.app.im.entity.AppInfoUpload;
import me.elrania.app.im.entity.AppsInfoUpload;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.log.TZLog;
import me.elrania.app.im.tracker.EventTracker;

public class DTAppsInfoCollectionUtil {
	private static String TAG = "DTAppsInfoCollectionUtil";
	/**
	 * The largest number of entries that popUploadingAppsInfoJson is asked for in one upload.
	 */
	private static final int ONCE_COUNT = 20;
	
	/**
	 * An entry with a nonzero uninstall time goes to uninstallList, and any other entry goes to
	 * installList. Both maps are keyed by package name, so with duplicate packages in a batch only
	 * the last one is kept.
	 */
	private static String constructUploadAppsInfo(List<AppInfoEntity> apps){
		AppsInfoUpload appsInfoUpload = new AppsInfoUpload();

		appsInfoUpload.installList = new HashMap<String, AppInfoUpload>();
		appsInfoUpload.uninstallList = new HashMap<String, AppInfoUpload>();
		for (AppInfoEntity app : apps) {
			AppInfoUpload appInfo = new AppInfoUpload(app.getFirstInstallTime(), app.getUnInstallTime());
			if (appInfo.uit != 0) {
				appsInfoUpload.uninstallList.put(app.getPackageName(), appInfo);
			} else {
				appsInfoUpload.installList.put(app.getPackageName(), appInfo);
			}
		}

		String json = new Gson().toJson(appsInfoUpload);

		return json;
	}
	
	public static void deleteUploadingData() {
		TZLog.i(TAG, "delete uploading appsinfo json");
		uploadAllApps(null, true);
	}

	/**
	 * Returns null when the package is not found, after printing the stack trace. The
	 * GET_UNINSTALLED_PACKAGES flag is passed to the lookup.
	 */
	public static PackageInfo getPackageInfoFromPkgName(String pkgName){
		PackageInfo packageInfo = null;
		try {
			packageInfo = DTApplication.getInstance().getPackageManager().getPackageInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;
	}

	/**
	 * A null PackageInfo counts as not a user app. Otherwise the FLAG_SYSTEM bit of the
	 * application flags decides.
	 */
	private static boolean isUserApp(PackageInfo pi) {
		if (pi != null) {
			boolean isSysApp = (pi.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 1;
			if (!isSysApp) {
				return true;
			}
		}
		return false;
	}
	
	public static void onAddApp(String pkgName) {
	   	if (!SharedPreferencesUtil.isCanCollectAppsInfo()) {
	   		TZLog.i(TAG, "onAddApp scanInstallApps not collect app info");
	   		return;
	   	}
	   	
	   	TZLog.i(TAG, "collect app info");
	   	TZLog.i(TAG, "add app pkgName=" + pkgName);
	   	if (TextUtils.isEmpty(pkgName))
	   		return;
	   	
	   	PackageInfo pi = DTAppsInfoCollectionUtil.getPackageInfoFromPkgName(pkgName);
	   	if (isUserApp(pi)) {
            // The install time recorded is the current time, not the package's own install time.
            // The upload is sent before the entry is added to the stored installed list.
            AppInfoEntity appInfo = new AppInfoEntity(pi.applicationInfo.packageName, System.currentTimeMillis());
            List<AppInfoEntity> apps = new ArrayList<AppInfoEntity>();
            apps.add(appInfo);
            uploadAllApps(apps, false);
            SPUtilCollectAppsInfo.addInstalledAppListInfo(appInfo);
        }
    }

	public static void onRemoveApp(String pkgName) {
	   	if (!SharedPreferencesUtil.isCanCollectAppsInfo()) {
	   		TZLog.i(TAG, "onRemoveApp scanInstallApps not collect app info");
	   		return;
	   	}
	   	
	   	TZLog.i(TAG, "collect app info");
	   	TZLog.i(TAG, "remove app pkgName=" + pkgName);
	   	if (TextUtils.isEmpty(pkgName))
	   		return;

		// A removal is only uploaded when the package was found in the stored installed list and
		// removed from it.
		AppInfoEntity appInfo = SPUtilCollectAppsInfo.removeInstalledAppListInfo(pkgName);
		if (appInfo != null) {
            List<AppInfoEntity> apps = new ArrayList<AppInfoEntity>();
            apps.add(appInfo);
            uploadAllApps(apps, false);
		}
	}

	public static void scanInstallApps() {
	   	if (!SharedPreferencesUtil.isCanCollectAppsInfo()) {
	   		TZLog.i(TAG, "scanInstallApps not collect app info");
	   		return;
	   	}
	   	
	   	TZLog.i(TAG, "collect app info");
		TZLog.i(TAG, "scall install apps is login =" + AppConnectionManager.getInstance().isAppLogined());
		EventTracker.getInstance().sendEvent("super_offerwall", "scan_apps_info", "", 0L);
	}

	/**
	 * Synchronized on the class, so add, remove and delete calls run this one at a time. Nothing
	 * is sent when the pop gives null or an empty list.
	 */
	private synchronized static void uploadAllApps(List<AppInfoEntity> apps, boolean deletePrevious) {
		TZLog.i(TAG, "upload all apps");
		List<AppInfoEntity> popApps = SPUtilCollectAppsInfo.popUploadingAppsInfoJson(apps, ONCE_COUNT, deletePrevious);
		if (popApps == null || popApps.size() == 0) {
			return;
		}

		String json = constructUploadAppsInfo(popApps);
		TZLog.i(TAG, "upload instal apps request json>>" + json);
		EventTracker.getInstance().sendEvent("super_offerwall", "upload_installed_apps_info", "", 0L);
		TpClient.getInstance().uploadDevicesInstalledApps(json);
	}
}
