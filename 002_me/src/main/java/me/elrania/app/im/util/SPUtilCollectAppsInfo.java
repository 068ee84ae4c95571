/*
 * Keeps two JSON-encoded lists of AppInfoEntity records in the "collect_apps_info" store: an
 * installed-app list with one entry per package name, and an upload queue handed out in batches.
 * Adding an app replaces any entry with the same package name, and removing an app keeps the entry
 * but stamps its uninstall time. Popping returns at most uploadLimit records and writes the rest
 * back for a later pop. All three methods are synchronized on the class and share the static sp
 * and editor.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.entity.AppInfoEntity;

public class SPUtilCollectAppsInfo {
    public static final String FILE_NAME = "collect_apps_info";
    /**
     * SPUtils must return a non-null store when this class is first loaded, because the next line
     * calls edit() on it during class initialisation.
     */
    private static final SharedPreferences sp = SPUtils.getSharedPreferences(FILE_NAME);
    private static final SharedPreferences.Editor editor = sp.edit();

    private static final String INSTALLED_APP_INFO_LIST = "installed_app_info_list";//已安装应用列表
    //上传已安装应用信息列表
    private static final String UPLOADING_INSTALLED_APPS_LIST = "uploading_installed_apps_list_new";

    public static synchronized void addInstalledAppListInfo(AppInfoEntity appInfoEntity) {
        // A missing key reads as "[]", so a first call parses to an empty list.
        String installedListJson = sp.getString(INSTALLED_APP_INFO_LIST, "[]");
        List<AppInfoEntity> appInfoList = new Gson().fromJson(installedListJson, new TypeToken<List<AppInfoEntity>>() {
        }.getType());
        // Gson can return null here, for example for a stored "null", so both null and empty lists
        // start a fresh ArrayList.
        if (appInfoList == null || appInfoList.size() == 0) {
            appInfoList = new ArrayList<>();
        } else if (installedListJson.contains(appInfoEntity.getPackageName())) {
            for (AppInfoEntity appInfo : appInfoList) {
                if (android.text.TextUtils.equals(appInfo.getPackageName(), appInfoEntity.getPackageName())) {
                    appInfoList.remove(appInfoList.indexOf(appInfo));
                    // Leaving right after the removal keeps the for-each loop from going on over a
                    // list it has just changed, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
        // The new record always goes to the end, so re-adding moves it: [a, b, c] plus a new b
        // gives [a, c, b].
        appInfoList.add(appInfoEntity);
        editor.putString(INSTALLED_APP_INFO_LIST, new Gson().toJson(appInfoList)).apply();
    }

    /**
     * Returns the first entry whose package name matches, with its uninstall time set, or null
     * when none matches.
     */
    public static synchronized AppInfoEntity removeInstalledAppListInfo(String packageName) {
        String installedListJson = sp.getString(INSTALLED_APP_INFO_LIST, "[]");
        List<AppInfoEntity> appInfoList = new Gson().fromJson(installedListJson, new TypeToken<List<AppInfoEntity>>() {
        }.getType());
        AppInfoEntity appInfo = null;
        if (installedListJson.contains(packageName)) {
            for (AppInfoEntity appInfoTemp : appInfoList) {
                if (android.text.TextUtils.equals(appInfoTemp.getPackageName(), packageName)) {
                    // The entry stays in the list, and the whole list is rewritten only when a
                    // match is found.
                    appInfoTemp.setUnInstallTime(System.currentTimeMillis());
                    appInfo = appInfoTemp;
                    editor.putString(INSTALLED_APP_INFO_LIST, new Gson().toJson(appInfoList)).apply();
                    break;
                }
            }
        }
        return appInfo;
    }

    /**
     *
     * @param appInfoEntityListFailed 当前上传失败的数据
     * @param uploadLimit 每次上传的最大个数
     * @param isLogin 用户是否有过登陆操作
     * @return
     */
    public static synchronized List<AppInfoEntity> popUploadingAppsInfoJson(List<AppInfoEntity> appInfoEntityListFailed, int uploadLimit, boolean isLogin) {
        String uploadingInstalledAppsListJson = sp.getString(UPLOADING_INSTALLED_APPS_LIST, "[]");
        List<AppInfoEntity> uploadInstalledAppEntityList = new Gson().fromJson(uploadingInstalledAppsListJson, new TypeToken<List<AppInfoEntity>>() {
        }.getType());
        // Only a logged-in caller drops the first uploadLimit stored records. With limit 50 and
        // 120 stored, records 50 to 119 remain (70 records).
        if (uploadInstalledAppEntityList == null) {
            uploadInstalledAppEntityList = new ArrayList<>();
        } else if (isLogin&&uploadInstalledAppEntityList.size()> uploadLimit){
            //需要上传的数据大于最多限制，去掉开始位置多取的数据
            uploadInstalledAppEntityList = uploadInstalledAppEntityList.subList(uploadLimit,uploadInstalledAppEntityList.size());
        }

        // Failed records join the end of the queue. For example, 70 + 5 = 75 records gives a
        // returned batch of 50 and 25 stored.
        if (appInfoEntityListFailed != null) {
            uploadInstalledAppEntityList.addAll(appInfoEntityListFailed);
        }
        // The stored list is replaced by the list passed in or, when the records pass the limit, by
        // the records beyond the returned batch, which stay stored for a later pop. A null argument
        // is stored as "null", which the next read turns back into an empty list.
        editor.putString(UPLOADING_INSTALLED_APPS_LIST, new Gson().toJson(uploadInstalledAppEntityList.size()>uploadLimit?uploadInstalledAppEntityList.subList(uploadLimit, uploadInstalledAppEntityList.size()):appInfoEntityListFailed)).apply();
        // When the queue is at or under the limit, for example 30 of 50, all of it is returned,
        // and the stored list becomes the failed list passed in.
        return uploadInstalledAppEntityList.size()>uploadLimit?uploadInstalledAppEntityList.subList(0, uploadLimit): uploadInstalledAppEntityList;
    }
}
