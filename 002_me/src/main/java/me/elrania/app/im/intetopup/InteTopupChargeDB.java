/*
 * Keeps two tables in intetopup.db, one for charge history and one for pushed promotions; each
 * row's content column holds one item as JSON. Reads return the rows in insertion order and skip
 * items that parse to null. Each update deletes every row and inserts the new list inside one
 * transaction. Charge history goes through Gson, promotions through InteTopupPromotion's
 * toJSONObject and fromJSONObject.
 */
package me.elrania.app.im.intetopup;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.datatype.InteTopupChargeModel;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.log.TZLog;

/**
 * intetopup.db: the user's top-up history as the server last sent it, and the promotions pushed
 * to the user. Each row keeps one item as JSON; every update replaces the whole list. Callers use
 * it from the DB thread.
 */
public class InteTopupChargeDB extends SQLiteOpenHelper {
    private static final String TAG = "InteTopupChargeDB";

    private static final String TABLE_CHARGE_HISTORY = "charge_history";
    private static final String TABLE_PUSHED_PROM = "pushed_prom";

    /**
     * Created on first use and shared by the whole process.
     */
    private static InteTopupChargeDB sInstance;

    private InteTopupChargeDB(Context context) {
        super(context, "intetopup.db", null, 1);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two helpers on the same file.
     */
    public static synchronized InteTopupChargeDB getInstance() {
        if (sInstance == null) {
            // The application context keeps the helper from holding on to any activity.
            sInstance = new InteTopupChargeDB(DTApplication.getInstance());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // transaction_id and prom_id are filled on insert, but the reads here select only content.
        db.execSQL("create table if not exists " + TABLE_CHARGE_HISTORY + " (_id integer primary key autoincrement not null, transaction_id long, content text)");
        db.execSQL("create table if not exists " + TABLE_PUSHED_PROM + " (_id integer primary key autoincrement not null, prom_id text, content text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public ArrayList<InteTopupChargeModel> readInteChargeInfos() {
        ArrayList<InteTopupChargeModel> list = new ArrayList<>();
        Gson gson = new Gson();
        Cursor cursor = null;
        try {
            // Ordering by _id returns items in the order the last update inserted them, which is
            // the order of the list it was given.
            cursor = getReadableDatabase().query(TABLE_CHARGE_HISTORY, new String[]{"content"}, null, null, null, null, "_id asc");
            while (cursor.moveToNext()) {
                // An exception, such as malformed JSON, stops the loop and returns the items read
                // so far. The result is never null, only possibly empty.
                InteTopupChargeModel model = gson.fromJson(cursor.getString(0), InteTopupChargeModel.class);
                if (model != null) {
                    list.add(model);
                }
            }
        } catch (Exception e) {
            TZLog.e(TAG, "readInteChargeInfos " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void updateInteChargeHistoryToDB(List<InteTopupChargeModel> chargeHistoryList) {
        SQLiteDatabase db = getWritableDatabase();
        Gson gson = new Gson();
        // If anything throws, setTransactionSuccessful is never reached and endTransaction rolls
        // back, so the old rows stay. A null list just empties the table.
        db.beginTransaction();
        try {
            db.delete(TABLE_CHARGE_HISTORY, null, null);
            if (chargeHistoryList != null) {
                for (InteTopupChargeModel model : chargeHistoryList) {
                    ContentValues values = new ContentValues();
                    values.put("transaction_id", model.transactionId);
                    values.put("content", gson.toJson(model));
                    db.insert(TABLE_CHARGE_HISTORY, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TZLog.e(TAG, "updateInteChargeHistoryToDB " + e);
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<InteTopupPromotion> readPushedProms() {
        ArrayList<InteTopupPromotion> list = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = getReadableDatabase().query(TABLE_PUSHED_PROM, new String[]{"content"}, null, null, null, null, "_id asc");
            while (cursor.moveToNext()) {
                // Rows without a promotion id come back as null and are skipped. A row that is not
                // valid JSON ends the loop as described above.
                InteTopupPromotion prom = InteTopupPromotion.fromJSONObject(new JSONObject(cursor.getString(0)));
                if (prom != null) {
                    list.add(prom);
                }
            }
        } catch (Exception e) {
            TZLog.e(TAG, "readPushedProms " + e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return list;
    }

    public void updatePromListToDB(List<InteTopupPromotion> promList) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_PUSHED_PROM, null, null);
            if (promList != null) {
                for (InteTopupPromotion prom : promList) {
                    JSONObject jsonObject = prom.toJSONObject();
                    // A promotion that toJSONObject cannot write is left out, and the rest of the
                    // list is still saved.
                    if (jsonObject == null) {
                        continue;
                    }
                    ContentValues values = new ContentValues();
                    values.put("prom_id", prom.getPlatformId());
                    values.put("content", jsonObject.toString());
                    db.insert(TABLE_PUSHED_PROM, null, values);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            TZLog.e(TAG, "updatePromListToDB " + e);
        } finally {
            db.endTransaction();
        }
    }
}
