package me.elrania.app.im.util;

import android.content.Context;

import java.util.HashSet;

/**
 * Moves the app's SharedPreferences files into the key-value store (SPUtils / MMKVManager). The
 * migration is marked unfinished while it runs and finished after, so an interrupted one is run again
 * at the next start.
 */
public class SharedPreferenceMigrateUtil {
    private static final String MIGRATE_STATE_FILE = "sp_migrate_state";
    private static final String KEY_MIGRATE_NOT_FINISH = "migrate_not_finish";

    public static boolean isMigrateNotFinish() {
        return SPUtils.getBoolean(MIGRATE_STATE_FILE, KEY_MIGRATE_NOT_FINISH, false);
    }

    public static void migrateDataToMMKV(Context context) {
        SPUtils.put(MIGRATE_STATE_FILE, KEY_MIGRATE_NOT_FINISH, true);
        HashSet<String> fileNames = new HashSet<>();
        fileNames.add(SharedPreferencesUtil.SHAREPREFERENCE_NAME);
        fileNames.add(SharedPreferencesUtilForAd.SHAREPREFERENCE_NAME);
        fileNames.add(SharedPreferencesUtilForBackup.SHAREPREFERENCE_NAME_BACKUP);
        fileNames.add(SharedPreferencesUtilForBackup.SHAREPREFERENCE_NAME_BACKUP_HYBRIDINFO);
        fileNames.add(SharedPreferencesUtilUserWakeUp.SHAREPREFERENCE_NAME);
        SPUtils.migrateFromSharedPreferenceToMMKV(context, fileNames);
        SPUtils.put(MIGRATE_STATE_FILE, KEY_MIGRATE_NOT_FINISH, false);
    }
}
