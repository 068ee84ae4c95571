/*
 * Keeps the favorite messages in the dt_message_favorite table as msgId and senderId pairs with a
 * timestamp. The table is created lazily the first time any method gets the database. Reading
 * resolves each pair back to the full message through DBMessageManager.
 */
package me.elrania.app.im.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.datatype.FavoriteMessage;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * The favorite messages: each one a reference (sender and message id) to a message kept in
 * dt_message, with the time it was made a favorite. Called on DBThread.
 */
public class DBMessageFavoriteManager {
    static final String TABLE = "dt_message_favorite";
    static final String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS " + TABLE
            + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msgId TEXT, senderId TEXT, timestamp INTEGER)";

    private static final DBMessageFavoriteManager INSTANCE = new DBMessageFavoriteManager();

    public static DBMessageFavoriteManager getInstance() {
        return INSTANCE;
    }

    /**
     * Unsynchronised flag, so the CREATE TABLE step relies on callers staying on one thread.
     * Running the CREATE again would be harmless because of IF NOT EXISTS.
     */
    private boolean tableReady;

    private SQLiteDatabase db() {
        SQLiteDatabase db = DatabaseManager.getInstance().getSqliteDB();
        if (!tableReady) {
            db.execSQL(CREATE_TABLE);
            tableReady = true;
        }
        return db;
    }

    public void saveMessageFavorite(FavoriteMessage favoriteMessage) {
        SQLiteDatabase db = db();
        String[] args = {favoriteMessage.msg.getMsgId(), favoriteMessage.msg.getSenderId()};
        // Deleting the pair first makes saving the same message twice leave one row, carrying the
        // newer timestamp.
        db.delete(TABLE, "msgId = ? and senderId = ?", args);
        ContentValues values = new ContentValues();
        values.put("msgId", args[0]);
        values.put("senderId", args[1]);
        values.put("timestamp", favoriteMessage.timestamp);
        db.insert(TABLE, null, values);
    }

    /**
     * The favorites, newest first; a favorite whose message is gone is left out.
     */
    public ArrayList<FavoriteMessage> readAllFavoriteMessages() {
        ArrayList<FavoriteMessage> favorites = new ArrayList<>();
        Cursor cursor = db().rawQuery("select msgId, senderId, timestamp from " + TABLE + " order by timestamp desc", null);
        try {
            while (cursor.moveToNext()) {
                // Column 1 is senderId and column 0 is msgId, matching the order the lookup method
                // takes them.
                DTMessage msg = DBMessageManager.getMessageBySenderIdAndMessageId(cursor.getString(1), cursor.getString(0));
                if (msg != null) {
                    FavoriteMessage favorite = new FavoriteMessage();
                    favorite.msg = msg;
                    favorite.timestamp = cursor.getLong(2);
                    favorites.add(favorite);
                }
            }
        } finally {
            cursor.close();
        }
        return favorites;
    }

    public void deleteFavoriteMessages(List<FavoriteMessage> messages) {
        SQLiteDatabase db = db();
        for (FavoriteMessage favorite : messages) {
            // Deletes by the sender and message id pair, so every stored row for that message
            // goes, and a message that is not a favorite changes nothing.
            db.delete(TABLE, "msgId = ? and senderId = ?", new String[]{favorite.msg.getMsgId(), favorite.msg.getSenderId()});
        }
    }
}
