/*
 * Stores billing orders in a one-table SQLite database with one row per developer payload. Each
 * public method hands its work to the AppExecutors disk executor and returns at once, so callers
 * never wait on the disk. Every method reaches the database through db(), which builds the shared
 * helper on first use. queryOrdersAsync reads rows there and then hands the list to a callback. An
 * update or delete changes nothing unless the insert for the same payload has already run on the
 * executor.
 */
package me.tz.gpbilling.model.db

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import billing.support.AppExecutors
import me.tz.gpbilling.model.Order

/**
 * The local orders table. Writes and queries run on the disk executor; query results come back on
 * the main thread.
 */
object OrdersDao {
    private const val DB_NAME = "gp_billing_orders.db"
    private const val TABLE = "orders"

    @Volatile
    private var helper: OrdersDbHelper? = null

    /**
     * Double-checked creation: only the first caller builds the helper, and it uses the
     * application context so no Activity is held. writableDatabase creates the file on first open,
     * and that runs onCreate.
     */
    private fun db(context: Context): SQLiteDatabase {
        return (helper ?: synchronized(this) {
            helper ?: OrdersDbHelper(context.applicationContext).also { helper = it }
        }).writableDatabase
    }

    fun insertAsync(context: Context, order: Order) {
        AppExecutors.getInstance().diskIO().execute {
            val values = ContentValues().apply {
                put("developer_payload", order.developerPayload)
                put("sku", order.sku)
                put("sku_type", order.skuType)
                put("state", order.state)
                put("create_time", order.createTime)
                put("original_json", order.originalJson)
            }
            // CONFLICT_REPLACE: inserting a payload that is already stored replaces the whole old
            // row instead of failing on the primary key.
            db(context).insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE)
        }
    }

    fun updateAsync(context: Context, developerPayload: String, state: String, originalJson: String) {
        AppExecutors.getInstance().diskIO().execute {
            val values = ContentValues().apply {
                put("state", state)
                put("original_json", originalJson)
            }
            // The update only touches the row whose payload matches. If no row matches, the
            // returned count of 0 is ignored.
            db(context).update(TABLE, values, "developer_payload = ?", arrayOf(developerPayload))
        }
    }

    fun deleteAsync(context: Context, developerPayload: String) {
        AppExecutors.getInstance().diskIO().execute {
            db(context).delete(TABLE, "developer_payload = ?", arrayOf(developerPayload))
        }
    }

    fun queryOrdersAsync(context: Context, skuType: String, callback: (List<Order>) -> Unit) {
        AppExecutors.getInstance().diskIO().execute {
            val orders = ArrayList<Order>()
            // Rows are ordered by create_time as TEXT, which compares character by character, so
            // only values of equal length sort like numbers. use closes the cursor even if a
            // column lookup throws.
            db(context).query(TABLE, null, "sku_type = ?", arrayOf(skuType), null, null, "create_time").use { c ->
                while (c.moveToNext()) {
                    orders.add(Order().apply {
                        developerPayload = c.getString(c.getColumnIndexOrThrow("developer_payload"))
                        sku = c.getString(c.getColumnIndexOrThrow("sku"))
                        this.skuType = c.getString(c.getColumnIndexOrThrow("sku_type"))
                        state = c.getString(c.getColumnIndexOrThrow("state"))
                        createTime = c.getString(c.getColumnIndexOrThrow("create_time"))
                        originalJson = c.getString(c.getColumnIndexOrThrow("original_json"))
                    })
                }
            }
            // The callback runs on the main thread after the cursor is closed. It gets an empty
            // list when no row has this sku_type.
            AppExecutors.getInstance().mainThread().execute { callback(orders) }
        }
    }

    private class OrdersDbHelper(context: Context) : SQLiteOpenHelper(context, DB_NAME, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            // developer_payload is the primary key, and this makes insertAsync's replace and the
            // payload-based update and delete work on exactly one row.
            db.execSQL(
                "CREATE TABLE $TABLE (developer_payload TEXT PRIMARY KEY, sku TEXT, sku_type TEXT, " +
                        "state TEXT, create_time TEXT, original_json TEXT)"
            )
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        }
    }
}
