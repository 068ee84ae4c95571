/*
 * Keeps the list of areas supported for multi-rate rate levels, both in memory and in the SQLite
 * table multirates_ratelevel_area_table. initData fills the list from the table once, on the DB
 * thread. requestMultiRatesRateLevelArea asks the server for the list, and a successful response
 * goes through saveData, which swaps the in-memory list and rewrites the table on the DB thread.
 * insertItemToDB adds one area to both copies, and isCountryCodeSupportInMultiRatesArea checks a
 * code against the in-memory list. Both load paths post MultiRatesAreaReadCompleteEvent so
 * listeners can reread getSupportAreaList.
 */
package me.elrania.app.im.manager;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.datatype.MultiRatesAreaItem;
import me.elrania.app.im.datatype.MultiRatesGetRateLevelAreaCmd;
import me.elrania.app.im.datatype.MultiRatesGetRateLevelResponse;
import me.elrania.app.im.event.MultiRatesAreaReadCompleteEvent;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.ToolsForCountryCode;
import me.syvovik.app.im.datatype.DTRestCallBase;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

public class MultiRatesRateLevelAreaManager {

    private final static String TAG = "MultiRatesRateLevelAreaManager";
    private static final int LOAD_START = 0;
    private static final int LOAD_COMPLETE = 1;
    /**
     * Only the initData runnable sets this to LOAD_COMPLETE, after the read; saveData leaves it
     * unchanged.
     */
    private int loadStatus = LOAD_START;

    /**
     * This one list is shared: readAllDataInDB writes it on the DB thread, saveData and
     * insertItemToDB write it on the caller's thread, and getSupportAreaList returns this same
     * object.
     */
    private ArrayList<MultiRatesAreaItem> supportAreaList = new ArrayList<MultiRatesAreaItem>();

    private MultiRatesRateLevelAreaManager() {

    }

    public static MultiRatesRateLevelAreaManager getInstance() {
        return MultiRatesRateLevelAreaManagerHolder.instance;
    }

    /**
     * The instance is built when this holder class is first loaded, which happens on the first
     * getInstance call.
     */
    public abstract static class MultiRatesRateLevelAreaManagerHolder {
        public static MultiRatesRateLevelAreaManager instance = new MultiRatesRateLevelAreaManager();
    }

    /**
     * Runs on the DB thread from saveData. The delete and all the inserts share one transaction.
     * If any step throws, the exception is logged, setTransactionSuccessful is skipped and
     * endTransaction rolls back, so the table keeps its previous rows. One ContentValues is reused
     * and cleared after each row.
     */
    private void insertAllDataInDB() {
        SQLiteDatabase localDB = DatabaseManager.getInstance().getSqliteDB();
        localDB.beginTransaction();
        try {
            localDB.delete("multirates_ratelevel_area_table", null, null);
            ContentValues values = new ContentValues();
            for (MultiRatesAreaItem multiRatesAreaItem : supportAreaList) {
                values.put("countryCode", multiRatesAreaItem.countryCode);
                values.put("countryName", multiRatesAreaItem.countryName);
                values.put("avgRage", multiRatesAreaItem.avgRate);
                localDB.insert("multirates_ratelevel_area_table",
                        null, values);
                values.clear();
            }
            localDB.setTransactionSuccessful();
        } catch (Exception e) {
            TZLog.d(TAG, "insertAllDataInDB error:" + e.toString());
        } finally {
            localDB.endTransaction();
        }
    }

    public ArrayList<MultiRatesAreaItem> getSupportAreaList() {
        TZLog.d(TAG, "areaList size:" + supportAreaList.size());
        return supportAreaList;
    }

    public void initData() {
        // This early return only skips calls made after a load has finished. Calls made before
        // that each post a runnable. The check inside the runnable stops a later runnable from
        // reading the table again, but it still posts the event.
        if(loadStatus == LOAD_COMPLETE) return;
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (loadStatus != LOAD_COMPLETE) {
                    readAllDataInDB();
                }
                EventBus.getDefault().post(new MultiRatesAreaReadCompleteEvent());
                loadStatus = LOAD_COMPLETE;
            }
        });
    }

    public void insertItemToDB(final String respcountrycode) {

        // A code that does not parse stays 0, both here and in the DB-thread runnable below.
        int tempCountryCode = 0;
        try {
            tempCountryCode = Integer.parseInt(respcountrycode);
        } catch (NumberFormatException ne) {

        }

        MultiRatesAreaItem multiRatesAreaItem = new MultiRatesAreaItem();
        multiRatesAreaItem.countryCode = tempCountryCode;
        // The code goes through a string back to a short, so a value outside the short range makes
        // Short.parseShort throw before the item is added.
        multiRatesAreaItem.countryName = ToolsForCountryCode.getCountryNameForCountryCode(Short.parseShort("" + tempCountryCode));
        multiRatesAreaItem.avgRate = 0f;
        // The item joins the in-memory list at once. The row is written later on the DB thread,
        // outside any transaction.
        supportAreaList.add(multiRatesAreaItem);
        DBThread.getInstance().post(new Runnable() {
            int mCountryCode = 0;

            @Override
            public void run() {
                try {
                    mCountryCode = Integer.parseInt(respcountrycode);
                } catch (NumberFormatException ne) {

                }

                SQLiteDatabase localDB = DatabaseManager.getInstance().getSqliteDB();
                ContentValues values = new ContentValues();
                String countryName = ToolsForCountryCode.getCountryNameForCountryCode((short) mCountryCode);
                values.put("countryCode", mCountryCode);
                values.put("countryName", countryName);
                values.put("avgRage", 0);
                localDB.insert("multirates_ratelevel_area_table",
                        null, values);
            }
        });
    }

    public boolean isCountryCodeSupportInMultiRatesArea(String respcountrycode) {
        boolean isSupport = false;
        if (supportAreaList == null || supportAreaList.size() == 0) {
            return isSupport;
        }

        for (MultiRatesAreaItem multiRatesAreaItem : supportAreaList) {
            // The argument is parsed again for each item, so a non-numeric code throws
            // NumberFormatException whenever the list is non-empty; an empty list returns false
            // without parsing. For example, "86" matches an item whose countryCode is 86.
            if (multiRatesAreaItem.countryCode == Integer.parseInt(respcountrycode)) {
                isSupport = true;
                break;
            }
        }
        return isSupport;
    }

    public void onRequestMultiRatesRateLevelAreaResponse(DTRestCallBase response) {
        TZLog.d(TAG, "response errCode:" + response.getErrCode());
        // Only errCode 0 counts as success. Any other code leaves the list and the table as they
        // are.
        if (response.getErrCode() == 0) {
            MultiRatesGetRateLevelResponse multiRatesResponse = (MultiRatesGetRateLevelResponse) response;
            TZLog.d(TAG, "multiRatesResponse.supportAreaList size:" + multiRatesResponse.supportAreaList.size());

            saveData(multiRatesResponse.supportAreaList);
        }
    }

    public void readAllDataInDB() {
        String querySql = "select * from multirates_ratelevel_area_table;";
        SQLiteDatabase localDb = DatabaseManager.getInstance().getSqliteDB();
        Cursor c = localDb.rawQuery(querySql, null);
        if (c != null) {
            // Each row is appended to supportAreaList, which is not cleared first.
            while (c.moveToNext()) {
                int countryCode = c.getInt(c.getColumnIndex("countryCode"));
                String countryName = c.getString(c.getColumnIndex("countryName"));
                float avgRate = c.getFloat(c.getColumnIndex("avgRage"));
                MultiRatesAreaItem multiRatesAreaItem = new MultiRatesAreaItem();
                multiRatesAreaItem.countryCode = countryCode;
                multiRatesAreaItem.countryName = countryName;
                multiRatesAreaItem.avgRate = avgRate;
                supportAreaList.add(multiRatesAreaItem);
            }
            c.close();
        }

    }

    public void requestMultiRatesRateLevelArea() {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MultiRatesGetRateLevelAreaCmd multiRatesCmd = new MultiRatesGetRateLevelAreaCmd();
                multiRatesCmd.clientUserId = DtAppInfo.getInstance().getUserID();
                multiRatesCmd.rateLevelId = "1001";
                TpClient.getInstance().requestMultiRatesRateLevelArea(multiRatesCmd);
            }
        });
    }

    public void saveData(final ArrayList<MultiRatesAreaItem> areaList){
        TZLog.d(TAG, "areaList size:" + areaList.size());
        // The in-memory list is replaced right away on the caller's thread, while the table
        // rewrite is queued to the DB thread. The event below can therefore reach listeners before
        // the table has been updated.
        supportAreaList.clear();
        supportAreaList.addAll(areaList);

        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                MultiRatesRateLevelAreaManager.this.insertAllDataInDB();
            }
        });
        EventBus.getDefault().post(new MultiRatesAreaReadCompleteEvent());
    }

}
