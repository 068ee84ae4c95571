/*
 * Persists backup and restore state in two SharedPreferences files. The main file holds times,
 * indexes, flags, and the space URL and size; the second file holds hybrid group entries. Each
 * setter writes through that file's cached editor and calls commit(), so the write reaches disk
 * before the call returns; the boolean result is ignored. Several methods take their key from the
 * caller, so those keys share the main file with the fixed keys declared here.
 */
package me.elrania.app.im.util;

import android.content.SharedPreferences;

public class SharedPreferencesUtilForBackup {
    public static final String SHAREPREFERENCE_NAME_BACKUP = "local_info_backup";
    public static final String SHAREPREFERENCE_NAME_BACKUP_HYBRIDINFO = "local_info_hybrid";
    public static final String NAME_TYPE_BACKUP = "backup";
    public static final String NAME_TYPE_BACKUP_TIME = "backup_time";
    public static final String NAME_TYPE_BACKUP_RESUME = "back_resume";
    public static final String NAME_TYPE_RESTORE = "restore";
    public static final String NAME_TYPE_RESTORE_TIME = "restore_time";
    public static final String NAME_TYPE_RESTORE_RESUME = "restore_resume";


    private static final String RECENT_BACKUP_TIME = "recent_backup_time";
    private static final String RECENT_RESTORE_TIME = "recent_restore_time";
    private static final String IS_CLICK_BACKUP = "is_click_backup";
    private static final String IS_GET_BACKUPINFO = "is_get_backupinfo";

    private static final String SPACE_SIZE = "space_size";
    private static final String SPACE_URL = "space_url";

    /**
     * Each file gets its own cached Editor. The declaration order makes sure each file is opened
     * before its editor is built.
     */
    private static final SharedPreferences localInfo = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME_BACKUP);
    private static final SharedPreferences.Editor edit = localInfo.edit();

    private static final SharedPreferences localInfoForHybrid = SPUtils.getSharedPreferences(SHAREPREFERENCE_NAME_BACKUP_HYBRIDINFO);
    private static final SharedPreferences.Editor editForHybrid = localInfoForHybrid.edit();


    /**
     * Wipes both files, each with its own synchronous commit. Afterwards every getter returns its
     * default, for example -1 from getSpaceSize.
     */
    public static void ToDeactive() {
        edit.clear().commit();
        editForHybrid.clear().commit();
    }


    /**
     * The key is whatever string the caller passes. It must not match a fixed key such as
     * "space_size", or a key that holds a value of a different type, because typed
     * SharedPreferences getters throw ClassCastException on a type mismatch.
     */
    public static void saveBackupFileTime(String type, long time) {
        edit.putLong(type, time).commit();
    }

    public static long getBackupFileTime(String type) {
        return localInfo.getLong(type, 0);
    }


    /**
     * Like saveBackupFileTime, the key is supplied by the caller. An absent index reads as 0, so 0
     * cannot tell an unsaved index apart from a saved zero.
     */
    public static void saveBackupIndex(String name, int index) {
        edit.putInt(name, index).commit();
    }


    public static int getBackupIndex(String name) {
        return localInfo.getInt(name, 0);
    }


    public static void saveSpaceUrl(String space_url) {
        edit.putString(SPACE_URL, space_url).commit();
    }

    public static String getSpaceUrl() {
        return localInfo.getString(SPACE_URL, "");
    }


    public static void saveSpaceSize(int space_size) {
        edit.putInt(SPACE_SIZE, space_size).commit();
    }

    /**
     * Defaults to -1 rather than 0, so a saved size of 0 can be told apart from no saved size.
     */
    public static int getSpaceSize() {
        return localInfo.getInt(SPACE_SIZE, -1);
    }

    public static boolean getIsClickBackup() {
        return true;

    }

    public static void setIsClickBackup(boolean click) {
        edit.putBoolean(IS_CLICK_BACKUP, click).commit();
    }

    public static void setIsGetBackupInfo(boolean click) {
        edit.putBoolean(IS_GET_BACKUPINFO, click).commit();
    }

    public static boolean getIsGetBackupInfo() {
        return (boolean) localInfo.getBoolean(IS_GET_BACKUPINFO, false);
    }


    public static long getRecentBackupTime() {
        return localInfo.getLong(RECENT_BACKUP_TIME, 0);
    }

    public static void saveRecentBackupTime(long time) {
        edit.putLong(RECENT_BACKUP_TIME, time).commit();
    }

    public static long getRecentRestoreTime() {
        return localInfo.getLong(RECENT_RESTORE_TIME, 0);
    }

    public static void saveRecentRestoreTime(long time) {
        edit.putLong(RECENT_RESTORE_TIME, time).commit();
    }


    /**
     * Writes only the hybrid file. Clearing the main file alone would leave these entries in
     * place.
     */
    public static void saveHybridGroupInfo(String key, int index) {
        editForHybrid.putInt(key, index).commit();
    }

    public static void deleteHybridGroupInfo(String key) {
        editForHybrid.remove(key).commit();
    }


    /**
     * Reads a caller-supplied key in the main file; false when nothing was saved under it.
     */
    public static boolean getNeedToResume(String name) {
        return localInfo.getBoolean(name, false);
    }

    public static void saveNeedToResume(String name, boolean status) {
        edit.putBoolean(name, status).commit();
    }
}
