/*
 * Decides when the app may show its multi-rates dialogs: the poor-call-quality feedback dialog,
 * the call-failed dialog and the select-country-code dialog. Limits come from DeviceConfigManager,
 * while per-country failure counts live in an in-memory map that is loaded once from the
 * multirates_dialog_area table on DBThread and written back after each update. A daily random draw
 * and the last select-country-code time are kept in shared preferences under PREFS_NAME through
 * SPUtils. The can-show checks change no failure count or select-country-code time; those change
 * only through setCurrentCallFailedDialogCountsByCountryCode and
 * setLastShowSelectCountryCodeDialogTime.
 */
package me.elrania.app.im.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Random;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.deviceconfig.DeviceConfigManager;
import me.elrania.app.im.util.SPUtils;
import me.elrania.app.im.util.SharedPreferenceUtilVariousStatus;
import me.elrania.app.im.util.ToolsForTime;
import me.syvovik.app.im.log.TZLog;

public class MultiRatesDialogConfigManager {
    private static final String TAG = "MultiRatesDialogConfigManager";
    private long mLastShowCallQualityDialogTime = 0;
    private int mShowCallQualityCounts = 0;

    public static final String PREFS_NAME = "multi_rates_config";
    private static final String SHOW_CALL_QUALIT_POOR_DIALOG_COUNTS = "show_call_quality_poor_counts";
    private static final String LAST_SHOW_CALL_QUALITY_DIALOG_TIME = "last_show_call_quality_dialog_time";
    private static final String CACHED_RANDOM_NUMBER = "cached_random_number";
    private static final String CACHED_RANDOM_NUMBER_TIME = "cached_random_number_time";
    private static final String LAST_SELECT_COUNTRYCODE_TIME = "last_select_country_code";

    /**
     * Set to LOAD_COMPLETE after the first table read, which makes later calls to
     * readDialogStatusDataFromDB return at once.
     */
    private int mLoadDataStatus;
    private static int LOAD_START = 0;
    private static int LOAD_COMPLETE = 1;

    /**
     * Keyed by the country code as a decimal string, e.g. 44 is stored under "44".
     */
    private HashMap<String, ShowDialogItem> mShowDialogStatusMap = new HashMap<String, ShowDialogItem>();

    /**
     * One country's failure count for the current day and the time of its last update.
     */
    public class ShowDialogItem {
        public long lastShowTime;
        public int counts;
        public int countryCode;

        private ShowDialogItem() {}
    }

    private MultiRatesDialogConfigManager() {
        mLoadDataStatus = LOAD_START;
        // The table read is posted to DBThread, so the map can still be empty right after
        // getInstance returns.
        InitData();
    }

    public static abstract class ClassHolder {
        private static MultiRatesDialogConfigManager instance = new MultiRatesDialogConfigManager();
    }

    public static  MultiRatesDialogConfigManager getInstance() {
        return ClassHolder.instance;
    }

    private boolean canShowPoorCallQualityDialog() {
        if (!SharedPreferenceUtilVariousStatus.getStandardCallQualityButtonStatus()) {
            TZLog.i(TAG, "getStandardCallQualityButtonStatus is ---> " + SharedPreferenceUtilVariousStatus.getStandardCallQualityButtonStatus());
            return  false;
        }

        return true;
    }

    /**
     * True only when the DeviceConfigManager switch and the locally stored standard call quality
     * button status are both on.
     */
    public boolean canDispalyCallQualityPoorFeedBackDialog() {
        boolean openStandardShowDialog = DeviceConfigManager.getInstance().getMultiRatesPoorQualityShowDialog();
        TZLog.i(TAG, "getMultiRatesPoorQualityShowDialog is ------> " + DeviceConfigManager.getInstance().getMultiRatesPoorQualityShowDialog());
        if (!openStandardShowDialog) {
            return false;
        }
        return canShowPoorCallQualityDialog();
    }

    public int getMaxDisplayCountsPerDay() {
        int maxCallFailedDialogCountsPerDay = DeviceConfigManager.getInstance().getMultiRatesCallFailedCounts();
        return maxCallFailedDialogCountsPerDay;
    }

    /**
     * A fixed step of 2, so canShowCallFailedDialog passes only on every second failure count.
     */
    public int getCallFailedCountsToShowDialog() {
        return 2;
    }

    private boolean canShowDialogByProbRate() {
        int cachedRandomNumber = getCachedRandomNumber();
        long lastRandomTime = getCachedRandomProbTime();

        int probRate = DeviceConfigManager.getInstance().getMultiRatesRatio();
        // One number from 1 to 100 is drawn per day and cached with its time, so the outcome stays
        // fixed for the day unless the configured ratio changes: with ratio 30, a draw of 27
        // passes every check that day and 31 fails them all. A ratio of 0 never passes and 100
        // always does.
        if (lastRandomTime != 0 && ToolsForTime.isSameDay(lastRandomTime, System.currentTimeMillis())) {
            return cachedRandomNumber <= probRate;
        } else {
            Random random = new Random();
            // nextInt(100) yields 0 to 99, so adding 1 gives 1 to 100.
            int probNumber = random.nextInt(100) + 1;
            CachedRandomIntAndTime(probNumber, System.currentTimeMillis());
            return probNumber <= probRate;
        }
    }

    private void CachedRandomIntAndTime(int number, long time) {
        SPUtils.put(DTApplication.getInstance(), PREFS_NAME, CACHED_RANDOM_NUMBER, number);
        SPUtils.put(DTApplication.getInstance(), PREFS_NAME, CACHED_RANDOM_NUMBER_TIME, time);

    }

    private int getCachedRandomNumber() {
        return (int) SPUtils.get(DTApplication.getInstance(), PREFS_NAME, CACHED_RANDOM_NUMBER, 0);
    }

    private long getCachedRandomProbTime() {
        return (long) SPUtils.get(DTApplication.getInstance(), PREFS_NAME, CACHED_RANDOM_NUMBER_TIME, 0l);
    }

    public boolean canShowCallFailedDialog(int countryCodeId) {
        boolean inTheProb = canShowDialogByProbRate();
        TZLog.d(TAG, "canShowCallFailedDialog inTheProb:" + inTheProb);
        if (!inTheProb) {
            return inTheProb;
        }

        int callFailedCounts = getCurrentCallFailedCountsByCountryCode(countryCodeId);
        int callFailedCountsToShowDialog = getCallFailedCountsToShowDialog();
        TZLog.d(TAG, "canShowCallFailedDialog callFailedCounts:" + callFailedCounts
                + " callFailedCountsToShowDialog:" + callFailedCountsToShowDialog);
        // Counts 2, 4, 6 and so on pass this test and odd counts do not; a count of 0, returned
        // when the map is empty, also passes with displayCounts 0.
        if ((callFailedCounts % callFailedCountsToShowDialog) != 0) {
            return false;
        }

        // For example, a count of 6 gives displayCounts 3, which is allowed only if the configured
        // daily maximum is at least 3.
        int displayCounts = callFailedCounts / callFailedCountsToShowDialog;
        TZLog.d(TAG, "canShowCallFailedDialog callFailedCounts:" + callFailedCounts
                + " displayCounts:" + displayCounts + "maxDisplayCountsPerDay:" + getMaxDisplayCountsPerDay());

        TZLog.i(TAG, "getMaxDisplayCountsPerDay :-------> " + getMaxDisplayCountsPerDay());
        if (displayCounts > getMaxDisplayCountsPerDay()) {
            return false;
        }

        return true;
    }

    public boolean canShowSelectCountryCodeDialogInCallingRates() {
        long lastTime = getLastShowSelectCountryCodeDialogTime();

        // 0 is the preference default, meaning no time was ever saved, so the dialog may show.
        if (lastTime == 0) {
            return true;
        }

        // Returns true on any later day; the stored time changes only through
        // setLastShowSelectCountryCodeDialogTime.
        if (ToolsForTime.isSameDay(lastTime, System.currentTimeMillis())) { //same day
            return false;
        }

        return true;
    }

    public int getCurrentCallFailedCountsByCountryCode(int countryCodeId) {
        // Returns 0 before any row is loaded, and 1 for a country with no entry or one last
        // updated on an earlier day, so a count from an earlier day never carries over.
        if (mShowDialogStatusMap == null || mShowDialogStatusMap.size() == 0) {
            return 0;
        }

        ShowDialogItem showDialogItem = mShowDialogStatusMap.get(String.valueOf(countryCodeId));
        if (showDialogItem != null) {
            if (ToolsForTime.isSameDay(showDialogItem.lastShowTime, System.currentTimeMillis())) {
                return showDialogItem.counts;
            } else {
                return 1;
            }
        } else {
            return 1;
        }
    }

    public void setCurrentCallFailedDialogCountsByCountryCode(int contryCodeId) {
        ShowDialogItem showDialogItem = mShowDialogStatusMap.get(String.valueOf(contryCodeId));
        if (showDialogItem != null) {
            // On the same day the count rises by one; otherwise it restarts at 1, e.g. a count of
            // 3 from yesterday becomes 1 today.
            boolean isSameDay = ToolsForTime.isSameDay(showDialogItem.lastShowTime, System.currentTimeMillis());
            TZLog.i(TAG, "setCurrentCallFailedDialogCountsByCountryCode isSameDay:" + isSameDay);
            if (isSameDay) {
                showDialogItem.counts++;
            } else {
                showDialogItem.counts = 1;
            }
            showDialogItem.lastShowTime = System.currentTimeMillis();
            TZLog.i(TAG, "countryCode:" + contryCodeId + " item counts:" + showDialogItem.counts);
            mShowDialogStatusMap.put(String.valueOf(contryCodeId), showDialogItem);
        } else {
            showDialogItem = new ShowDialogItem();
            showDialogItem.counts = 1;
            showDialogItem.lastShowTime = System.currentTimeMillis();
            showDialogItem.countryCode = contryCodeId;
            mShowDialogStatusMap.put(String.valueOf(contryCodeId), showDialogItem);
        }

        // The in-memory change takes effect at once; the database write is queued on DBThread.
        saveShowDialogStatusToDB(showDialogItem);
    }

    public long getLastShowSelectCountryCodeDialogTime() {
        return (long) SPUtils.get(DTApplication.getInstance(), PREFS_NAME, LAST_SELECT_COUNTRYCODE_TIME, 0l);
    }

    public void setLastShowSelectCountryCodeDialogTime(long currentTime) {
        SPUtils.put(DTApplication.getInstance(), PREFS_NAME, LAST_SELECT_COUNTRYCODE_TIME, currentTime);
    }

    private void InitData() {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                readDialogStatusDataFromDB();
            }
        });
    }

    public void readDialogStatusDataFromDB() {
        if (mLoadDataStatus == LOAD_COMPLETE) {
            return;
        }
        String query = "select * from multirates_dialog_area;";
        Cursor cursor = DatabaseManager.getInstance().getSqliteDB().rawQuery(query, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                int countryCode = cursor.getInt(cursor.getColumnIndex("countrycode"));
                // dialogTime becomes lastShowTime, so the same-day checks use the time of the last
                // database write for that country.
                long dialogTime = cursor.getLong(cursor.getColumnIndex("dialogTime"));
                int dialogCounts = cursor.getInt(cursor.getColumnIndex("counts"));

                ShowDialogItem showDialogItem = new ShowDialogItem();
                showDialogItem.countryCode = countryCode;
                showDialogItem.lastShowTime = dialogTime;
                showDialogItem.counts = dialogCounts - 1;

                mShowDialogStatusMap.put(String.valueOf(countryCode), showDialogItem);
            }

            cursor.close();
        }

        // Set even when the cursor is null, so a query that returned no cursor is not run again by
        // later calls.
        mLoadDataStatus = LOAD_COMPLETE;
    }

    /**
     * The stored value is item.counts + 1, e.g. in-memory 2 becomes row 3, and a later load
     * subtracts 1 when reading it back. dialogTime is the time of the write, not item.lastShowTime.
     */
    public void saveShowDialogStatusToDB(final ShowDialogItem item) {
        if (item == null) {
            return;
        }
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase sqLiteDatabase = DatabaseManager.getInstance().getSqliteDB();
                // Looks up the country's row only to choose between update and insert, so repeated
                // saves for one country update its row rather than adding new ones.
                String query = "select * from multirates_dialog_area where countrycode =" + item.countryCode;
                Cursor cursor = sqLiteDatabase.rawQuery(query, null);
                if (cursor != null) {
                    if (cursor.getCount() > 0) { //update
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("counts", item.counts + 1);
                        contentValues.put("dialogTime", System.currentTimeMillis());
                        sqLiteDatabase.update("multirates_dialog_area", contentValues,
                                "countrycode= ?", new String[]{String.valueOf(item.countryCode)});

                    } else { //create
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("counts", item.counts + 1);
                        contentValues.put("dialogTime", System.currentTimeMillis());
                        contentValues.put("countrycode", item.countryCode);
                        sqLiteDatabase.insert("multirates_dialog_area", null, contentValues);
                    }
                    cursor.close();
                }
            }
        });
    }
}
