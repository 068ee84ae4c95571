/*
 * Stores follower rows keyed by user id in a SQLite table that getDB creates on first use. Reads
 * run synchronously on the caller's thread. Every write is posted as a Runnable to DBThread. The
 * full upsert snapshots a DTFollowerInfo into ContentValues before posting, so later changes to
 * that object do not reach the database. The photo and image-flag writers only change rows that
 * already exist.
 */
package me.elrania.app.im.followlist;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.database.DBThread;
import me.syvovik.app.im.datatype.DTFollowerInfo;

/**
 * The follow list table: one row per suggested user, with the user's name, ids, invite state,
 * head image and whether that image was downloaded. Writes run on the database thread.
 */
public class FollowListDBUtil {

    private static final String TABLE = "follow_list";
    private static final String COL_USER_ID = "userId";
    private static final String COL_ELRANIA_ID = "elraniaId";
    private static final String COL_DISPLAY_NAME = "displayName";
    private static final String COL_INVITE_STATUS = "inviteStatus";
    private static final String COL_PROFILE_VER = "profileVerCode";
    private static final String COL_HD_VER = "hdHeadImgVersion";
    private static final String COL_PHOTO = "photo";
    private static final String COL_LOAD_IMG_SUCCESS = "loadImgSuccess";

    /**
     * Each call runs CREATE TABLE IF NOT EXISTS before returning the shared database, so any
     * method works on a fresh install without a separate setup step. The statement does nothing
     * once the table exists.
     */
    private static SQLiteDatabase getDB() {
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        // userId is the INTEGER PRIMARY KEY, so each user has at most one row; the upsert and the
        // per-id updates and deletes all match on this column.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " (" + COL_USER_ID + " INTEGER PRIMARY KEY, "
                + COL_ELRANIA_ID + " INTEGER, " + COL_DISPLAY_NAME + " TEXT, " + COL_INVITE_STATUS + " INTEGER, "
                + COL_PROFILE_VER + " INTEGER, " + COL_HD_VER + " INTEGER, " + COL_PHOTO + " BLOB, "
                + COL_LOAD_IMG_SUCCESS + " INTEGER)");
        return db;
    }

    /**
     * Returns every row in storage order, or an empty list when the table is empty. The query runs
     * on the calling thread, not on DBThread, so a write posted just before may not be visible
     * yet.
     */
    public static List<DTFollowerInfo> readFollowListDB() {
        List<DTFollowerInfo> list = new ArrayList<>();
        Cursor cursor = getDB().query(TABLE, null, null, null, null, null, null);
        try {
            // moveToNext starts before the first row, so the loop visits each row once and ends at
            // false.
            while (cursor.moveToNext()) {
                DTFollowerInfo info = new DTFollowerInfo();
                info.userID = cursor.getLong(cursor.getColumnIndex(COL_USER_ID));
                info.elraniaID = cursor.getInt(cursor.getColumnIndex(COL_ELRANIA_ID));
                info.displayName = cursor.getString(cursor.getColumnIndex(COL_DISPLAY_NAME));
                info.inviteStatus = cursor.getInt(cursor.getColumnIndex(COL_INVITE_STATUS));
                info.profileVerCode = cursor.getInt(cursor.getColumnIndex(COL_PROFILE_VER));
                info.hdHeadImgVersion = cursor.getInt(cursor.getColumnIndex(COL_HD_VER));
                info.photo = cursor.getBlob(cursor.getColumnIndex(COL_PHOTO));
                info.isHeadimgDownloadSucess = cursor.getInt(cursor.getColumnIndex(COL_LOAD_IMG_SUCCESS));
                list.add(info);
            }
        } finally {
            // Closed in finally so the cursor is released even if reading a column throws.
            cursor.close();
        }
        return list;
    }

    /**
     * Inserts the user, or updates the stored row.
     */
    public static void updateFollowInfoDB(final DTFollowerInfo info) {
        if (info == null) {
            return;
        }
        // Built on the caller's thread, so the posted Runnable writes the field values as they
        // were at this call.
        final ContentValues values = new ContentValues();
        values.put(COL_USER_ID, info.userID);
        values.put(COL_ELRANIA_ID, info.elraniaID);
        values.put(COL_DISPLAY_NAME, info.displayName);
        values.put(COL_INVITE_STATUS, info.inviteStatus);
        values.put(COL_PROFILE_VER, info.profileVerCode);
        values.put(COL_HD_VER, info.hdHeadImgVersion);
        // The photo goes in only when it is a byte array. Otherwise an update keeps the stored
        // photo and an insert leaves it empty. loadImgSuccess is never put here, so an update
        // keeps that flag too.
        if (info.photo instanceof byte[]) {
            values.put(COL_PHOTO, (byte[]) info.photo);
        }
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getDB();
                // Tries an update first. If no row has this userId (0 rows changed), the row is
                // inserted, and CONFLICT_REPLACE covers a row that appeared in between. Example: a
                // first call for user 42 inserts the row; a second call updates it in place.
                if (db.update(TABLE, values, COL_USER_ID + "=?", new String[]{String.valueOf(info.userID)}) == 0) {
                    db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
                }
            }
        });
    }

    /**
     * Ids come as strings because each one is bound directly as the selection argument. An id with
     * no row deletes nothing, and a null or empty list posts no work.
     */
    public static void deleteFollowInfoByUserIdDB(final ArrayList<String> userIds) {
        if (userIds == null || userIds.isEmpty()) {
            return;
        }
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                SQLiteDatabase db = getDB();
                // One DELETE per id, each run on its own with no shared transaction.
                for (String userId : userIds) {
                    db.delete(TABLE, COL_USER_ID + "=?", new String[]{userId});
                }
            }
        });
    }

    /**
     * Update only: if the user has no row yet, the photo is not stored.
     */
    public static void updateFollowInfoPhotoDB(final long userId, final byte[] photo) {
        final ContentValues values = new ContentValues();
        values.put(COL_PHOTO, photo);
        update(userId, values);
    }

    /**
     * Update only, like the photo write: the flag is set only on a row that already exists.
     */
    public static void updateFollowLoadImgSuccessDB(final long userId, final int success) {
        final ContentValues values = new ContentValues();
        values.put(COL_LOAD_IMG_SUCCESS, success);
        update(userId, values);
    }

    /**
     * The shared single-column writer; its Runnable updates the matching userId row and never
     * inserts.
     */
    private static void update(final long userId, final ContentValues values) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                getDB().update(TABLE, values, COL_USER_ID + "=?", new String[]{String.valueOf(userId)});
            }
        });
    }
}
