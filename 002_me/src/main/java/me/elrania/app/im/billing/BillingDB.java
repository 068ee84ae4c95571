/*
 * Keeps billing records in a local SQLite file, billing.db, and maps rows of its payment table to
 * and from BillingInfo objects. One shared helper, built from the application context, creates the
 * payment, coupon and crdtCrdInfo tables in its constructor. Writes and the startup load are
 * posted to DBThread as Runnables, while the query methods run on whatever thread calls them. Play
 * purchases are rows with payment_type 2. Their state moves through the reserved3 column by
 * upserts keyed on payment_id, and readBillingInfoData loads every row into BillingMgr on the main
 * thread before broadcasting READ_BILLING_DB_FINISH.
 */
package me.elrania.app.im.billing;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.android.billingclient.api.Purchase;

import java.util.ArrayList;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;

/**
 * Several payment columns carry named fields: reserved1 holds tempJsonAction, reserved2 a pending
 * marker, reserved3 the purchase state, reserved4 a response code and reserved5 the Play
 * signature.
 */
public class BillingDB extends SQLiteOpenHelper {

    private final static String TAG = "BillingDB";
    /**
     * Lazily created shared helper; getInstance sets it on first use and returns the same object
     * after that.
     */
    private static BillingDB m_sqlitehelper = null;
    // 20 days
    private static final long MILLON_20_DAYS = 20 * 24 * 3600 * 1000;

    /**
     * Private, so instances come only from getInstance. The version is 1, and onCreate and
     * onUpgrade are empty, so the schema is made here instead. getWritableDatabase opens or
     * creates the file, then each table is created with "if not exists", which leaves existing
     * tables and their rows untouched each time this runs.
     */
    private BillingDB(Context context) {
        super(context, "billing.db", null, 1);
        SQLiteDatabase db = getWritableDatabase();
        String sql = "";
        // payment_type tells record kinds apart; value 2 is the one the Play-purchase methods
        // below read and write.
        sql = "create table if not exists payment (" +
                "_id integer primary key" + " autoincrement not null," +
                "payment_id text," +
                "productId text," +
                "quantity integer," +
                "payment_info text," +
                "orderCreateTime long," +
                "payment_type integer," +
                "coupon_id integer," +
                "reserved1 text," +
                "reserved2 text," +
                "reserved3 text," +
                "reserved4 text," +
                "reserved5 text" +
                ")";
        db.execSQL(sql);

        // Because couponId is unique with on conflict IGNORE, an insert whose couponId is already
        // present is dropped without an error instead of adding a second row.
        sql = "create table if not exists coupon (" +
                "_id integer primary key" + " autoincrement not null," +
                "couponId integer," +
                "type integer," +
                "priority integer," +
                "lifeTime REAL," +
                "schema text," +
                "content text," +
                "useNum integer," +
                "resetNum integer," +
                "getTimeLong long," +
                "reserved1 text," +
                "reserved2 text," +
                "reserved3 text," +
                "reserved4 text," +
                "reserved5 text," +
                "unique(couponId) on conflict IGNORE " + ")";
        db.execSQL(sql);

        sql = "CREATE INDEX if not exists index_coupon ON coupon (couponId)";
        db.execSQL(sql);

        sql = "create table if not exists crdtCrdInfo (" +
                "_id integer primary key" + " autoincrement not null," +
                "cardNumber text," +
                "cardholderName text," +
                "cardholderAddress text," +
                "postCode text," +
                "cardCity text," +
                "cardCountry text," +
                "reserved1 text," +
                "reserved2 text," +
                "reserved3 text," +
                "reserved4 text," +
                "reserved5 text" +
                ")";
        db.execSQL(sql);

    }

    /**
     * Left empty because the constructor creates the tables itself.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    /**
     * Builds a BillingInfo from the cursor's current row, so the caller must already have moved
     * the cursor onto a row. A NULL reserved4 reads as 0 through getInt, so rows never given a
     * response code report 0. Unlike getBillingInfoData, it ignores the reserved2 pending marker.
     */
    private BillingInfo getBillingInfoByCursor(Cursor cursor) {
        int paymentType = cursor.getInt(cursor.getColumnIndex("payment_type"));
        String paymentId = cursor.getString(cursor.getColumnIndex("payment_id"));
        String paymentInfo = cursor.getString(cursor.getColumnIndex("payment_info"));
        int quantity = cursor.getInt(cursor.getColumnIndex("quantity"));
        int coupon_id = cursor.getInt(cursor.getColumnIndex("coupon_id"));
        String productId = cursor.getString(cursor.getColumnIndex("productId"));
        long orderCreateTime = cursor.getLong(cursor.getColumnIndex("orderCreateTime"));
        String tempJsonAction = cursor.getString(cursor.getColumnIndex("reserved1"));
        String purchaseState = cursor.getString(cursor.getColumnIndex("reserved3"));
        int responseCode = cursor.getInt(cursor.getColumnIndex("reserved4"));
        String gpPurchaseSignature = cursor.getString(cursor.getColumnIndex("reserved5"));

        BillingInfo billingInfo = new BillingInfo(paymentId, paymentInfo, paymentType, productId, quantity, tempJsonAction);
        billingInfo.setOrderCreateTime(orderCreateTime);
        billingInfo.setCoupon_id(coupon_id);
        billingInfo.setPurchaseState(purchaseState);
        billingInfo.setResponseCode(responseCode);
        billingInfo.setGpPurchaseSignature(gpPurchaseSignature);

        return billingInfo;
    }

    /**
     * Returns Play rows (payment_type 2) newest first by orderCreateTime, on the calling thread. A
     * null state selects all of them; otherwise only rows whose reserved3 equals the state are
     * returned. For example, "purchased" returns rows written by
     * updateInAppPurchaseToPurchasedState. If nothing matches, the list is empty.
     */
    private ArrayList<BillingInfo> getGPPurchasesByState(String state) {
        ArrayList<BillingInfo> dataArr = new ArrayList<BillingInfo>();
        SQLiteDatabase sqliteDB = getWritableDatabase();
        String sql = null;
        String[] params = null;
        if (state == null) {
            sql = "select * from payment where payment_type=? order by orderCreateTime DESC";
            params = new String[]{"2"};
        } else {
            sql = "select * from payment where payment_type=? and reserved3=? order by orderCreateTime DESC";
            params = new String[]{"2", state};
        }
        Cursor secondCur = sqliteDB.rawQuery(sql, params);
        if (secondCur != null) {
            while (secondCur.moveToNext()) {
                BillingInfo billingInfo = getBillingInfoByCursor(secondCur);
                dataArr.add(billingInfo);
            }
            secondCur.close();
        }
        return dataArr;
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * Builds the helper from the application's base context on the first call and returns that
     * same instance afterwards.
     */
    public static BillingDB getInstance() {
        if (m_sqlitehelper == null) {
            synchronized (BillingDB.class) {
                m_sqlitehelper = new BillingDB(DTApplication.getInstance().getBaseContext());
            }
        }
        return m_sqlitehelper;
    }

    public SQLiteDatabase getWriteSqliteDB() {
        return this.getWritableDatabase();
    }

    /**
     * Empties all three tables on the calling thread. The tables themselves remain, so later
     * inserts need no reopening or schema work.
     */
    public void cleanDB() {
        SQLiteDatabase db = getWriteSqliteDB();
        db.delete("payment", null, null);
        db.delete("coupon", null, null);
        db.delete("crdtCrdInfo", null, null);
    }

    /**
     * A null argument is only logged. The insert is handed to DBThread.post rather than run here.
     * It fills reserved1 and reserved3 but not reserved4 or reserved5; the signature is written
     * later by updateGPPurchaseInfoToDB.
     */
    public void insertBillingInfo(final BillingInfo billingInfo) {
        if (billingInfo == null) {
            TZLog.e(TAG, "BillingInfo is null");
            return;
        }
        DBThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                TZLog.i(TAG, "insert " + billingInfo.getPayment_id() + " paypmentType = " + billingInfo.getPayment_type());
                SQLiteDatabase sqlite = getWritableDatabase();
                ContentValues cv = new ContentValues();
                cv.put("payment_id", billingInfo.getPayment_id());
                cv.put("payment_info", billingInfo.getPayment_info());
                cv.put("payment_type", billingInfo.getPayment_type());
                cv.put("productId", billingInfo.getProductId());
                cv.put("quantity", billingInfo.getQuantity());
                cv.put("coupon_id", billingInfo.getCoupon_id());
                cv.put("orderCreateTime", billingInfo.getOrderCreateTime());
                cv.put("reserved1", billingInfo.getTempJsonAction());
                cv.put("reserved3", billingInfo.getPurchaseState());
                sqlite.insert("payment", null, cv);
            }
        });


    }

    /**
     * The delete by payment_id is handed to DBThread.post, and this method returns 0 whatever
     * happens. The number of rows removed is only logged once the task runs, and a null or empty
     * id deletes nothing.
     */
    public int deletePaymentByPaymentId(final String pamentid) {
        DBThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                if (pamentid == null || pamentid.isEmpty()) {
                    return;
                }
                TZLog.i(TAG, "deletePaymentByPaymentId " + pamentid);
                SQLiteDatabase db = getWritableDatabase();
                String condition = "payment_id=? ";
                int res = db.delete("payment", condition, new String[]{pamentid});

                TZLog.i(TAG, "deletePaymentByPaymentId:" + res);

            }
        });
                return 0;
    }

    /**
     * Reads every payment row of any type on the calling thread, with no ORDER BY. reserved4 is
     * not read here, so responseCode stays at its default on these objects.
     */
    public ArrayList<BillingInfo> getBillingInfoData() {
        ArrayList<BillingInfo> dataArr = new ArrayList<BillingInfo>();
        SQLiteDatabase sqliteDB = getReadableDatabase();
        String sql = "select * from payment";
        Cursor secondCur = sqliteDB.rawQuery(sql, null);
        if (secondCur != null) {
            while (secondCur.moveToNext()) {
                int paymentType = secondCur.getInt(secondCur.getColumnIndex("payment_type"));
                String paymentId = secondCur.getString(secondCur.getColumnIndex("payment_id"));
                String paymentInfo = secondCur.getString(secondCur.getColumnIndex("payment_info"));
                int quantity = secondCur.getInt(secondCur.getColumnIndex("quantity"));
                int coupon_id = secondCur.getInt(secondCur.getColumnIndex("coupon_id"));
                String productId = secondCur.getString(secondCur.getColumnIndex("productId"));
                long orderCreateTime = secondCur.getLong(secondCur.getColumnIndex("orderCreateTime"));
                String tempJsonAction = secondCur.getString(secondCur.getColumnIndex("reserved1"));
                String reserved2 = secondCur.getString(secondCur.getColumnIndex("reserved2"));
                String purchaseState = secondCur.getString(secondCur.getColumnIndex("reserved3"));
                String gpPurchaseSignature = secondCur.getString(secondCur.getColumnIndex("reserved5"));

                BillingInfo billingInfo = new BillingInfo(paymentId, paymentInfo, paymentType, productId, quantity, tempJsonAction);
                billingInfo.setOrderCreateTime(orderCreateTime);
                billingInfo.setCoupon_id(coupon_id);
                billingInfo.setPurchaseState(purchaseState);
                billingInfo.setGpPurchaseSignature(gpPurchaseSignature);
                // This literal is the same text as BillingInfo.PENDING.
                if ("pending".equals(reserved2)) {
                    billingInfo.setPending(true);
                }
                dataArr.add(billingInfo);
            }
            secondCur.close();
        }
        return dataArr;
    }

    /**
     * Loads all rows inside a DBThread task, then switches to the main thread. There it passes
     * them to BillingMgr.addAll and only afterwards broadcasts READ_BILLING_DB_FINISH, so
     * receivers of that broadcast run after the list has been added.
     */
    public void readBillingInfoData() {
        DBThread.getInstance().post(new Runnable() {

            @Override
            public void run() {
                TZLog.d(TAG, "Begin readBillingInfoData");
                final ArrayList<BillingInfo> billingInfos = new ArrayList<BillingInfo>();
                ArrayList<String> pendingPayments = new ArrayList<String>();
                ArrayList<BillingInfo> dbBillingInfos = getBillingInfoData();
                for (BillingInfo paymentInfo : dbBillingInfos) {
                    billingInfos.add(paymentInfo);
                }
                if (pendingPayments.size() > 0) {
                    TZLog.i(TAG, "delete pending pypl billing info record size=" + pendingPayments.size());
                    for (String pending : pendingPayments) {
                        deletePaymentByPaymentId(pending);
                    }
                }

                TZLog.i(TAG, "readBillingInfoData total BillingInfo size = " + billingInfos.size());
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        BillingMgr.getInstance().addAll(billingInfos);
                        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.READ_BILLING_DB_FINISH));

                    }
                });
            }
        });
    }

    /**
     * Every Play row regardless of state, newest first.
     */
    public ArrayList<BillingInfo> getAllGPPurchases() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(null);
        return dataArr;
    }

    /**
     * Play rows whose stored state is still "init".
     */
    public ArrayList<BillingInfo> getGPInvalidPurchase() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(BillingInfo.GP_STATE_INIT);
        return dataArr;
    }

    public ArrayList<BillingInfo> getGPInAppPurchasedStatePurchases() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(BillingInfo.GP_STATE_PURCHASED);
        return dataArr;
    }

    public ArrayList<BillingInfo> getGPInAppConsumedStatePurchases() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(BillingInfo.GP_STATE_CONSUMED);
        return dataArr;
    }

    public ArrayList<BillingInfo> getGPSubsPurchasedStatePurchases() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(BillingInfo.GP_SUBS_STATE_PURCHASED);
        return dataArr;
    }

    public ArrayList<BillingInfo> getGPSubsConsumedStatePurchases() {
        ArrayList<BillingInfo> dataArr = getGPPurchasesByState(BillingInfo.GP_STATE_CONSUMED);
        return dataArr;
    }

    /**
     * Writes responseCode into reserved4 of the row with that payment_id. If no row matches,
     * nothing changes and no row is inserted, unlike the upsert helpers below.
     */
    public void updateGPInvalidPurchase(final String orderId, final int responseCode) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (orderId == null || orderId.isEmpty()) {
                    return;
                }
                TZLog.i(TAG, "updateInvalidPurchase:" + orderId + ", responseCode:" + responseCode);
                SQLiteDatabase db = getWritableDatabase();
                String condition = "payment_id=? ";
                ContentValues values = new ContentValues();
                values.put("reserved4", responseCode);
                db.update("payment", values, condition, new String[]{orderId});
            }
        });
    }

    /**
     * Sets only reserved3 of the matching row; nothing is created when the id is absent.
     */
    public void updateGPPurchaseState(final String orderId, final String state) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (orderId == null || orderId.isEmpty()) {
                    return;
                }
                TZLog.i(TAG, "updateInvalidPurchase:" + orderId + ", purchaseState:" + state);
                SQLiteDatabase db = getWritableDatabase();
                String condition = "payment_id=? ";
                ContentValues values = new ContentValues();
                values.put("reserved3", state);
                db.update("payment", values, condition, new String[]{orderId});
            }
        });
    }


    /**
     * Upsert for a Play purchase: for the row whose payment_id is orderId, it sets payment_info to
     * the purchase's original JSON, reserved3 to state and reserved5 to the signature. If no row
     * matches, the same values plus payment_id and payment_type 2 are inserted. Example: orderId X
     * with no row gets an update count of 0, so a new row appears with only those five columns
     * set. Its orderCreateTime is NULL, which getLong reads as 0, so it sorts last in the
     * newest-first queries. A null JSON string skips the write.
     */
    private void updateGPPurchaseInfoToDB(final String orderId, final Purchase purchase, final String state) {
        TZLog.i(TAG, "updateGPPurchaseInfoToDB, state:" + state);
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (orderId == null || orderId.isEmpty()) {
                    return;
                }
                SQLiteDatabase db = getWritableDatabase();
                String condition = "payment_id=? ";

                ContentValues values = new ContentValues();
                String jsonStr = purchase.getOriginalJson();
                TZLog.d(TAG, "updateGPPurchaseInfoToDB, jsonStr:" + jsonStr);
                if (jsonStr != null) {
                    values.put("payment_info", jsonStr);
                    values.put("reserved3", state);
                    values.put("reserved5", purchase.getSignature());

                    int res = db.update("payment", values, condition, new String[]{orderId});
                    TZLog.i(TAG, "updateGPPurchaseInfoToDB, raw:" + res);
                    // payment_type 2 is added only on insert, so the new row is found by
                    // getGPPurchasesByState, while an updated row keeps its existing type.
                    if (res == 0) { //insert one
                        values.put("payment_id", orderId);
                        values.put("payment_type", 2);
                        db.insert("payment", null, values);
                    }
                }
            }
        });
    }

    /**
     * Same upsert as updateGPPurchaseInfoToDB, but it takes the purchase data as a string and
     * requires it to be non-empty. It stores no signature, so reserved5 keeps its old value, or
     * stays NULL on a newly inserted row.
     */
    private void updateGPSubsPurchaseInfoToDB(final String orderId, final String purchaseData, final String state) {
        TZLog.i(TAG, "updateGPSubsPurchaseInfoToDB, state:" + state);
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                if (orderId == null || orderId.isEmpty()) {
                    return;
                }
                SQLiteDatabase db = getWritableDatabase();
                String condition = "payment_id=? ";

                ContentValues values = new ContentValues();
                TZLog.d(TAG, "updateGPSubsPurchaseInfoToDB, purchaseData:" + purchaseData);
                if (purchaseData != null && !purchaseData.isEmpty()) {
                    values.put("payment_info", purchaseData);
                    values.put("reserved3", state);

                    int res = db.update("payment", values, condition, new String[]{orderId});
                    TZLog.i(TAG, "updateGPSubsPurchaseInfoToDB, raw:" + res);
                    if (res == 0) { //insert one
                        values.put("payment_id", orderId);
                        values.put("payment_type", 2);
                        db.insert("payment", null, values);
                    }
                }
            }
        });
    }

    public void updateInAppPurchaseToPurchasedState(final String orderId, final Purchase purchase) {
        updateGPPurchaseInfoToDB(orderId, purchase, BillingInfo.GP_STATE_PURCHASED);
    }

    public void updateInAppPurchaseToConsumedState(final String orderId, final Purchase purchase) {
        updateGPPurchaseInfoToDB(orderId, purchase, BillingInfo.GP_STATE_CONSUMED);
    }

    /**
     * Goes through the in-app upsert with state "subs_purchased", so unlike
     * updateGPSubsPurchaseInGPServersToDB it also stores the signature.
     */
    public void updateSubsPurchaseToPurchasedState(final String orderId, final Purchase purchase) {
        updateGPPurchaseInfoToDB(orderId, purchase, BillingInfo.GP_SUBS_STATE_PURCHASED);
    }

    /**
     * Stores purchase data given as a string, with state "subs_purchased", through the
     * subscription upsert.
     */
    public void updateGPSubsPurchaseInGPServersToDB(final String orderId, final String purchaseData) {
        updateGPSubsPurchaseInfoToDB(orderId, purchaseData, BillingInfo.GP_SUBS_STATE_PURCHASED);
    }
}
