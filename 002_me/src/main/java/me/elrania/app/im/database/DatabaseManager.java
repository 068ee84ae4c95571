/*
 * Keeps the app's single SQLite database and the writes other parts make to it. One instance,
 * built lazily from the application context, owns an SQLiteOpenHelper that creates every table in
 * TABLES the first time the database is opened. The methods fetch the helper's writable database
 * through db() and run parameterised inserts, updates and deletes. Rows whose schema has no unique
 * key, such as conversations, members and the phone number lists, are kept single by updating
 * first and inserting only when nothing matched. Several batch methods (read state, message list
 * deletes, conversation removal, saving a month of paid calls) run their steps in one transaction,
 * so a failure leaves no partial change.
 */
package me.elrania.app.im.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.conversation.DTConversationMember;
import me.elrania.app.im.conversation.DTPstnSmsGroupConversationMember;
import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.log.DTLog;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForAll;
import me.syvovik.app.im.datatype.PSTNCallRecord;
import me.syvovik.app.im.datatype.QueryPSTNCallRecordResponse;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTReadNotifyMessage;
import me.syvovik.app.im.datatype.message.DtSharingContentMessage;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;

/**
 * The app's database: its tables (users and groups, messages and conversations, the call history,
 * blocked messages and the smaller lists) and the writes the other parts make to them. Reading is
 * done where the data is used, through {@link #getSqliteDB()}. Every value reaches SQL as a
 * parameter.
 */
public class DatabaseManager {

    private static final String TAG = "DatabaseManager";
    /**
     * The file name the helper opens in the app's database directory; a different name would open,
     * and create, a separate empty database.
     */
    private static final String DB_NAME = "elrania.db";
    /**
     * Raising this makes the helper call onUpgrade on the next open. That only reruns the CREATE
     * TABLE IF NOT EXISTS statements, so new tables appear but existing tables never gain or lose
     * columns.
     */
    private static final int DB_VERSION = 1;
    /**
     * The first factor is a long: 30×24×60×60×1000 = 2,592,000,000 ms. That is larger than
     * Integer.MAX_VALUE (2,147,483,647), so the same product in int arithmetic would overflow to a
     * negative number.
     */
    private static final long THIRTY_DAYS = 30L * 24 * 60 * 60 * 1000;

    /** The message types whose files are kept for a limited time: voice (9) and videos (6, 19, 92). */
    private static final String VIDEO_VOICE_TYPES = "(9, 6, 19, 92)";

    /**
     * onCreate runs these in array order, and IF NOT EXISTS makes rerunning them harmless, which
     * onUpgrade relies on. No column besides _id carries a UNIQUE constraint, so the code below,
     * not the schema, keeps one row per conversation, member or phone number. SQLite treats the
     * declared types only as affinities: numeric-looking text put into an INTEGER column is stored
     * as a number, and other text stays text.
     */
    private static final String[] TABLES = {
            "CREATE TABLE IF NOT EXISTS BlockedInboundSms (_id INTEGER PRIMARY KEY AUTOINCREMENT, blockType TEXT, content TEXT, conversationId TEXT, extendInfo TEXT, flag INTEGER, fromNumber TEXT, hopeNumber TEXT, isGroupChat INTEGER, mmsContent TEXT, msgId TEXT, senderId TEXT, smsType INTEGER, targetNumber TEXT, time INTEGER, timeStamp INTEGER, type INTEGER, version INTEGER)",
            "CREATE TABLE IF NOT EXISTS custom_notification_setting (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationUserId TEXT, customNotificationEnable INTEGER, isGroup INTEGER, isInit INTEGER, offlinePushNotify INTEGER, offlinePushNotifySound INTEGER, onlineNotifySound INTEGER, reserved1 TEXT, reserved2 TEXT, ringsSelectedPosition INTEGER)",
            "CREATE TABLE IF NOT EXISTS dt_block_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, displayName INTEGER, elraniaId INTEGER, userId INTEGER)",
            "CREATE TABLE IF NOT EXISTS dt_conversation (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId TEXT, conversationType INTEGER, conversationUserId TEXT, draftSaveTime INTEGER, groupOwnerId TEXT, groupVersion TEXT, hopNumber TEXT, hopNumberProviderType INTEGER, invalidConversationClicked INTEGER, isGroup INTEGER, isSendFacebookMsg INTEGER, isUnknown INTEGER, isValid INTEGER, lastCallTime INTEGER, numForUnknown INTEGER, privateGroupName TEXT, privatePhoneNumber TEXT, remoteSettingBgPath TEXT, sessionId TEXT, settingBgPath TEXT, settingBgPosition INTEGER, settingFontSize REAL, settingLandscaping INTEGER, signature TEXT, signatureOpen INTEGER, stickyOnTop INTEGER, timestamp INTEGER, userCount TEXT, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS dt_conversation_manager (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId TEXT, elraniaId TEXT, sessionId TEXT, userId TEXT, userName TEXT)",
            "CREATE TABLE IF NOT EXISTS dt_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId INTEGER, elraniaId INTEGER, phoneNum1 INTEGER, phoneNum2 INTEGER)",
            "CREATE TABLE IF NOT EXISTS dt_group (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId INTEGER, conversationId TEXT, elraniaId INTEGER, groupId INTEGER, groupName INTEGER, groupOwnerId TEXT, groupPhoto BLOB, groupType INTEGER, groupVersion TEXT, md5Email INTEGER, md5PhoneNum2 INTEGER, mobile TEXT, name TEXT, reserved1 INTEGER, reserved2 INTEGER, reserved3 INTEGER, reserved9 TEXT, userCount TEXT, userId INTEGER)",
            "CREATE TABLE IF NOT EXISTS dt_group_subuser (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId INTEGER, elraniaId INTEGER, groupId INTEGER, groupName INTEGER, groupOwnerId INTEGER, groupType INTEGER, groupVersion INTEGER, reserved1 INTEGER, reserved2 INTEGER, reserved3 INTEGER, reserved9 TEXT, userCount INTEGER, userId INTEGER)",
            "CREATE TABLE IF NOT EXISTS dt_head_hdimage (_id INTEGER PRIMARY KEY AUTOINCREMENT, bigImage TEXT, birthday TEXT, city TEXT, company TEXT, contactId TEXT, country TEXT, fullName TEXT, gender INTEGER, groupId TEXT, hdVer INTEGER, mobile TEXT, name TEXT, note TEXT, profileVersionCode INTEGER, queryState INTEGER, reserved1 TEXT, reserved10 TEXT, reserved9 TEXT, school TEXT, smallImage TEXT, state TEXT, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS dt_message (_id INTEGER PRIMARY KEY AUTOINCREMENT, bImgId INTEGER, bImgPath TEXT, bImgSize INTEGER, blockType INTEGER, content TEXT, conversationId TEXT, conversationType INTEGER, conversationUserId TEXT, data1 TEXT, data2 TEXT, data3 TEXT, data4 TEXT, data5 INTEGER, data6 TEXT, deliverState INTEGER, expireTime INTEGER, flag INTEGER, fromNumber INTEGER, hopeNumber INTEGER, isGroupChat INTEGER, isRead INTEGER, isSync INTEGER, latitude TEXT, longitude TEXT, msgFlag INTEGER, msgId TEXT, msgState INTEGER, readTime INTEGER, recallType INTEGER, reserved1 INTEGER, reserved10 TEXT, reserved2 INTEGER, reserved3 INTEGER, reserved4 TEXT, reserved5 TEXT, reserved6 TEXT, reserved7 INTEGER, reserved8 TEXT, reserved9 TEXT, sImgId INTEGER, sImgPath TEXT, sImgSize INTEGER, senderId TEXT, senderType INTEGER, smsType INTEGER, targetNumber INTEGER, time INTEGER, timestamp INTEGER, type INTEGER, version INTEGER, videoPath TEXT)",
            "CREATE TABLE IF NOT EXISTS dt_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, areaCode INTEGER, contactId TEXT, countryCode INTEGER, data1 INTEGER, data2 INTEGER, data3 TEXT, dataType INTEGER, devicesVersionCode INTEGER, elraniaId INTEGER, facebookId INTEGER, flag INTEGER, groupId TEXT, groupName TEXT, groupVersion INTEGER, lastLoginTime INTEGER, md5Email INTEGER, md5PhoneNum TEXT, md5PhoneNum2 TEXT, name INTEGER, photo BLOB, photoUrl INTEGER, presenceMessage INTEGER, presenceStatus INTEGER, profileVersionCode INTEGER, queryState INTEGER, reserved1 INTEGER, reserved2 INTEGER, reserved3 INTEGER, reserved9 TEXT, type TEXT, userCount INTEGER, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS dt_user_profile (_id INTEGER PRIMARY KEY AUTOINCREMENT, areaCode INTEGER, bigImage TEXT, birthday TEXT, city TEXT, company TEXT, contactId TEXT, country TEXT, countryCode INTEGER, devicesVersionCode INTEGER, elraniaId INTEGER, facebookId INTEGER, flag INTEGER, fullName TEXT, gender INTEGER, groupId TEXT, hdVer INTEGER, lastLoginTime INTEGER, md5Email INTEGER, md5PhoneNum INTEGER, md5PhoneNum2 INTEGER, mobile TEXT, name INTEGER, note TEXT, photoUrl INTEGER, presenceMessage INTEGER, presenceStatus INTEGER, profileVersionCode INTEGER, reserved1 TEXT, reserved10 TEXT, reserved2 INTEGER, reserved3 TEXT, reserved4 TEXT, reserved5 TEXT, reserved6 TEXT, reserved7 TEXT, reserved8 TEXT, reserved9 TEXT, school TEXT, smallImage TEXT, sortKey INTEGER, state TEXT, userId TEXT, version INTEGER)",
            "CREATE TABLE IF NOT EXISTS dup_cd_phone_number (_id INTEGER PRIMARY KEY AUTOINCREMENT, phoneNumber TEXT)",
            "CREATE TABLE IF NOT EXISTS fb_friend (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId TEXT, groupId TEXT, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS history_call (_id INTEGER PRIMARY KEY AUTOINCREMENT, callId TEXT, conversationId TEXT, duration INTEGER, endtime INTEGER, forwardNumber TEXT, hasVoicemail INTEGER, isGroupCall INTEGER, isRead INTEGER, phoneType INTEGER, recordingCount INTEGER, reserved1 INTEGER, reserved2 TEXT, sessionId TEXT, starttime INTEGER, title TEXT, transactionId TEXT, type INTEGER, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS history_call_participant (_id INTEGER PRIMARY KEY AUTOINCREMENT, callId TEXT, sessionId TEXT, starttime INTEGER, userId TEXT)",
            "CREATE TABLE IF NOT EXISTS local_favorite (_id INTEGER PRIMARY KEY AUTOINCREMENT, contactId INTEGER, elraniaId INTEGER, phoneNum1 INTEGER, phoneNum2 INTEGER)",
            "CREATE TABLE IF NOT EXISTS local_user (_id INTEGER PRIMARY KEY AUTOINCREMENT, bigImage INTEGER, birthday INTEGER, city INTEGER, company INTEGER, contactId INTEGER, country INTEGER, data1 INTEGER, data2 TEXT, data3 TEXT, dataType INTEGER, elraniaId INTEGER, fullName INTEGER, gender INTEGER, groupId INTEGER, hdVer INTEGER, mobile TEXT, name TEXT, note INTEGER, photo BLOB, profileVersionCode INTEGER, queryState INTEGER, reserved1 INTEGER, reserved10 INTEGER, reserved2 TEXT, reserved3 INTEGER, reserved4 INTEGER, reserved5 INTEGER, reserved6 INTEGER, reserved7 INTEGER, reserved8 INTEGER, reserved9 INTEGER, school INTEGER, smallImage INTEGER, sortKey INTEGER, state INTEGER, type TEXT, userId INTEGER, version INTEGER)",
            "CREATE TABLE IF NOT EXISTS local_user_data (_id INTEGER PRIMARY KEY AUTOINCREMENT, areaCode INTEGER, contactId INTEGER, countryCode INTEGER, data1 INTEGER, data2 TEXT, data3 TEXT, dataType INTEGER, devicesVersionCode INTEGER, elraniaId INTEGER, facebookId INTEGER, flag INTEGER, groupId INTEGER, lastLoginTime INTEGER, md5Email INTEGER, md5PhoneNum INTEGER, md5PhoneNum2 INTEGER, name TEXT, photoUrl INTEGER, presenceMessage INTEGER, presenceStatus INTEGER, profileVersionCode INTEGER, reserved1 INTEGER, reserved2 TEXT, reserved3 INTEGER, type TEXT, userId INTEGER)",
            "CREATE TABLE IF NOT EXISTS mex_arg_phone_number (_id INTEGER PRIMARY KEY AUTOINCREMENT, countryType INTEGER, phoneNumber TEXT)",
            "CREATE TABLE IF NOT EXISTS multirates_dialog_area (_id INTEGER PRIMARY KEY AUTOINCREMENT, countrycode INTEGER, counts INTEGER, dialogTime INTEGER)",
            "CREATE TABLE IF NOT EXISTS multirates_ratelevel_area_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, avgRage INTEGER, countryCode INTEGER, countryName INTEGER)",
            "CREATE TABLE IF NOT EXISTS phoneNumberInfo (_id INTEGER PRIMARY KEY AUTOINCREMENT, countryCode INTEGER, isNeedZero INTEGER, phonenumber INTEGER)",
            "CREATE TABLE IF NOT EXISTS privatenumber_sms_close_ad_table (_id INTEGER PRIMARY KEY AUTOINCREMENT, conversationId TEXT, isclosead INTEGER, isprivatenumbersms INTEGER)",
            "CREATE TABLE IF NOT EXISTS pstn_call_record (_id INTEGER PRIMARY KEY AUTOINCREMENT, bAborted INTEGER, callType INTEGER, callerPhoneNumber TEXT, connectFee REAL, cost REAL, duration INTEGER, isVoiceMail INTEGER, month TEXT, rate REAL, startTime INTEGER, targetPhoneNum TEXT, transactionId TEXT)",
            "CREATE TABLE IF NOT EXISTS pstn_call_recording_anchors (_id INTEGER PRIMARY KEY AUTOINCREMENT, anchorPoints INTEGER, createTime INTEGER, duration INTEGER, filePath INTEGER, hasTrial INTEGER, isPaid INTEGER, lifeTime INTEGER, payTime INTEGER, position INTEGER, price REAL, recordingId TEXT, reserved1 INTEGER, reserved2 INTEGER, reserved3 TEXT, saveTime INTEGER, signLifeTime INTEGER, status INTEGER, targetPhoneNum INTEGER, url TEXT, userId INTEGER)",
            "CREATE TABLE IF NOT EXISTS pstn_call_recordings (_id INTEGER PRIMARY KEY AUTOINCREMENT, anchorPoints INTEGER, createTime INTEGER, duration INTEGER, filePath INTEGER, hasTrial INTEGER, isPaid INTEGER, lifeTime INTEGER, payTime INTEGER, position INTEGER, price INTEGER, recordingId TEXT, reserved1 INTEGER, reserved2 INTEGER, reserved3 TEXT, saveTime INTEGER, signLifeTime INTEGER, status INTEGER, targetPhoneNum INTEGER, url INTEGER, userId INTEGER)"
    };

    /**
     * Volatile so the double-checked locking in getInstance hands a fully constructed object to
     * threads that skip the synchronized block.
     */
    private static volatile DatabaseManager instance;
    /**
     * Opens lazily: no database file is touched until the first getWritableDatabase call.
     */
    private final SQLiteOpenHelper helper;

    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private DatabaseManager(Context context) {
        // An anonymous helper subclass; the null factory argument means the default cursor factory
        // is used.
        helper = new SQLiteOpenHelper(context, DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Runs only when the database file is newly created, and inside the helper's own
                // transaction, so a failing statement leaves no half-built schema.
                for (String sql : TABLES) {
                    db.execSQL(sql);
                }
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Reusing onCreate works only because each statement is IF NOT EXISTS; tables that
                // already exist keep their data and their columns.
                onCreate(db);
            }
        };
    }

    public static DatabaseManager getInstance() {
        // The first check avoids locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each building a helper.
        if (instance == null) {
            synchronized (DatabaseManager.class) {
                if (instance == null) {
                    // The application-wide context from DTApplication is passed, since the
                    // instance is kept in a static field and never cleared.
                    instance = new DatabaseManager(DTApplication.getInstance());
                }
            }
        }
        return instance;
    }

    public SQLiteDatabase getSqliteDB() {
        // getWritableDatabase opens the database (creating it on first run) and returns the same
        // open object on later calls. Readers elsewhere therefore share this connection, and a
        // transaction begun on one result also covers writes made through later calls.
        return helper.getWritableDatabase();
    }

    /**
     * Used by every method below; calling it again and again is cheap because the helper caches
     * the open database.
     */
    private SQLiteDatabase db() {
        return getSqliteDB();
    }

    // Messages

    private ContentValues messageValues(DTMessage msg) {
        // The column values shared by insert and the full-row update. Columns not put here
        // (expireTime, readTime, reserved3, deliverState and others) keep their stored value on
        // update and are NULL on insert.
        ContentValues values = new ContentValues();
        values.put("conversationId", msg.getConversationId());
        values.put("conversationUserId", msg.getConversationUserId());
        values.put("conversationType", msg.getConversationType());
        values.put("type", msg.getMsgType());
        // Booleans are stored as 1 or 0 throughout this class.
        values.put("isGroupChat", msg.isGroupChat() ? 1 : 0);
        values.put("senderId", msg.getSenderId());
        values.put("msgId", msg.getMsgId());
        values.put("isRead", msg.getIsRead());
        values.put("msgState", msg.getMsgState());
        values.put("content", msg.getContent());
        values.put("timestamp", msg.getMsgTimestamp());
        values.put("msgFlag", msg.getMsgFlag());
        values.put("time", msg.getMsgTime());
        values.put("isSync", msg.getMsgIsSync());
        // The two file-bearing kinds exclude each other (else if), but the location check below is
        // separate, so one message can add both file and location columns.
        if (msg instanceof DtSharingContentMessage) {
            DtSharingContentMessage clip = (DtSharingContentMessage) msg;
            values.put("sImgId", clip.getSmallClipId());
            values.put("sImgPath", clip.getSmallClipName());
            values.put("sImgSize", clip.getSmallClipSize());
            values.put("bImgId", clip.getBigClipId());
            values.put("bImgPath", clip.getBigClipName());
            values.put("bImgSize", clip.getBigClipSize());
        } else if (msg instanceof DtVoiceMessage) {
            DtVoiceMessage voice = (DtVoiceMessage) msg;
            // Voice messages reuse generic columns: data5 holds the duration, data6 the file path
            // and reserved2 the voice state. deleteMessageFile reads data6 back as a file name.
            values.put("data5", voice.getDuration());
            values.put("data6", voice.getVoiceFilePath());
            values.put("reserved2", voice.getVoiceMessageState());
        }
        if (msg instanceof me.syvovik.app.im.datatype.message.ILocation) {
            // the columns the reader of location messages takes them from
            me.syvovik.app.im.datatype.message.ILocation location = (me.syvovik.app.im.datatype.message.ILocation) msg;
            values.put("longitude", location.getLongitude());
            values.put("latitude", location.getLatitude());
            values.put("data1", location.getZoomLevel());
            values.put("reserved8", location.getLocationName());
            values.put("reserved9", location.getThoroughfare());
        }
        return values;
    }

    public void insertDBMessageData(DTMessage msg) {
        // Adds a new row on every call; nothing here checks whether the same senderId and msgId
        // are already stored.
        db().insert("dt_message", null, messageValues(msg));
    }

    public void updateDBMessageDataForCall(DTMessage msg) {
        // Rewrites the messageValues columns on every row that matches both senderId and msgId;
        // when none match, nothing is written and no row is added.
        db().update("dt_message", messageValues(msg), "senderId = ? and msgId = ?", new String[]{msg.getSenderId(), msg.getMsgId()});
    }

    /**
     * Saves a message's file parts after an upload or download step ({@code step} tells which).
     */
    public void updateDBMessageData(DtSharingContentMessage msg, int step) {
        updateDBMessageDataForCall(msg);
    }

    public void updateSmsMmsMessageData(DTMessage msg) {
        updateDBMessageDataForCall(msg);
    }

    public void updateDBMessageDataForRecallType(DTMessage msg) {
        ContentValues values = new ContentValues();
        // Only type and content change, so a recalled message keeps its read state, time and file
        // columns.
        values.put("type", msg.getMsgType());
        values.put("content", msg.getContent());
        db().update("dt_message", values, "senderId = ? and msgId = ?", new String[]{msg.getSenderId(), msg.getMsgId()});
    }

    public void updateDBMessageState(String msgId, String senderId, int state) {
        ContentValues values = new ContentValues();
        values.put("msgState", state);
        db().update("dt_message", values, "senderId = ? and msgId = ?", new String[]{senderId, msgId});
    }

    public void updateMessageDeliverState(String msgId, int state) {
        ContentValues values = new ContentValues();
        values.put("msgState", state);
        // Unlike updateDBMessageState, this matches by msgId alone, so every row with that id
        // changes whatever its sender.
        db().update("dt_message", values, "msgId = ?", new String[]{msgId});
    }

    /**
     * Marks a message as read, at the given time.
     */
    public void updateDBMessageDataForRead(String senderId, String msgId, long readTime) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // The read time is kept in reserved3; the table's readTime column is not written here.
        values.put("reserved3", readTime);
        db().update("dt_message", values, "senderId = ? and msgId = ?", new String[]{senderId, msgId});
    }

    public void setMessageToHasReadState(String msgId, long readTime) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        values.put("reserved3", readTime);
        // Writes the same columns as updateDBMessageDataForRead but is keyed by msgId only, so
        // rows from every sender with that id are marked.
        db().update("dt_message", values, "msgId = ?", new String[]{msgId});
    }

    /**
     * The users who read a message sent to an in-app broadcast list.
     */
    public void updateDBMessageDataForInAppBroadcastRead(String msgId, String readUsers) {
        ContentValues values = new ContentValues();
        // The given string replaces whatever was stored; nothing is merged with users saved
        // earlier.
        values.put("reserved5", readUsers);
        db().update("dt_message", values, "msgId = ?", new String[]{msgId});
    }

    public void updateMessagesToReadState(String conversationUserId, ArrayList<DTReadNotifyMessage.MsgReadNotifyInfo> infos, long readTime) {
        SQLiteDatabase db = db();
        // The inner updates call db() again but get the same open database. They therefore all
        // commit together at endTransaction, or, if an exception skips setTransactionSuccessful,
        // none of them do.
        db.beginTransaction();
        try {
            for (DTReadNotifyMessage.MsgReadNotifyInfo info : infos) {
                // Each info names one (sender, message) pair, and every pair gets the same
                // readTime.
                updateDBMessageDataForRead(info.getSenderId(), info.getMsgId(), readTime);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteDBMessage(String conversationId, String msgId, String senderId) {
        db().delete("dt_message", "conversationId = ? and msgId = ? and senderId = ?", new String[]{conversationId, msgId, senderId});
    }

    public void deleteDBMessageList(List<DTMessage> messages) {
        deleteMessagesFromDB(messages);
    }

    public void deleteMessagesFromDB(List<DTMessage> messages) {
        // A null list is a no-op; an empty list opens and commits an empty transaction.
        if (messages == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            for (DTMessage msg : messages) {
                // deleteDBMessage fetches the same database, so each delete falls inside this
                // transaction.
                deleteDBMessage(msg.getConversationId(), msg.getMsgId(), msg.getSenderId());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Deletes the messages of a call (their content is the call's id).
     */
    public void deleteDBMessageForCall(String callId) {
        // The type is bound as text, but because the column has INTEGER affinity SQLite converts
        // the value before comparing, so it matches rows stored as integers. The same holds for
        // the other numeric arguments bound as strings below.
        db().delete("dt_message", "content = ? and type = ?", new String[]{callId, "263"});
    }

    /**
     * Deletes the downloaded files of a message.
     */
    public void deleteMessageFile(String msgId, String senderId) {
        // Column 0 is the conversation user id, which locates the download folder. Columns 1 to 4
        // are the four places a file name may be kept: small image, big image, video and the voice
        // path in data6.
        Cursor cursor = db().query("dt_message", new String[]{"conversationUserId", "sImgPath", "bImgPath", "videoPath", "data6"},
                "msgId = ? and senderId = ?", new String[]{msgId, senderId}, null, null, null);
        try {
            while (cursor.moveToNext()) {
                // Worked out per row, since each matching row may belong to a different
                // conversation user.
                String dir = ToolsForAll.GetDownloadPathOfMessage(cursor.getString(0));
                for (int i = 1; i <= 4; i++) {
                    String name = cursor.getString(i);
                    if (name != null && !name.isEmpty()) {
                        // A name starting with "/" is used as an absolute path; any other name is
                        // appended to the download folder. For example, "a.jpg" becomes dir +
                        // "a.jpg", while "/sdcard/x.amr" is used as is.
                        File file = new File(name.startsWith("/") ? name : dir + name);
                        // A failed delete is only logged and the loop moves on to the other files.
                        // The message row itself is not removed here.
                        if (file.exists() && !file.delete()) {
                            DTLog.w(TAG, "could not delete " + file);
                        }
                    }
                }
            }
        } finally {
            // Closed in finally so the cursor is released even if a path lookup throws.
            cursor.close();
        }
    }

    /**
     * Deletes the voice messages: the ones already listened to, or all.
     */
    public void deleteVoiceMessageAll(boolean all) {
        if (all) {
            db().delete("dt_message", "type = ?", new String[]{"9"});
        } else {
            // (isRead & 1) tests only the lowest bit: isRead 1 or 3 counts as listened to and the
            // row is deleted, while 0 or 2 is kept.
            db().delete("dt_message", "type = ? and (isRead & 1) != 0", new String[]{"9"});
        }
    }

    /**
     * Gives voice messages and videos that have no expiry time yet one, 30 days after they came.
     */
    public void updateExpireTimeForVideoVoice() {
        // Only rows with no expiry (NULL or 0) are touched, so a rerun never moves an expiry that
        // is already set. Example: time 1,000,000,000,000 gives expireTime 1,002,592,000,000. The
        // type list is a constant joined into the SQL text; the duration is still bound.
        db().execSQL("update dt_message set expireTime = time + ? where (expireTime is null or expireTime = 0) and type in "
                + VIDEO_VOICE_TYPES, new Object[]{THIRTY_DAYS});
    }

    /**
     * Deletes voice messages and videos older than 30 days.
     */
    public void deleteVideoAndVoiceExpireIn30Day() {
        // Ages messages by the time column, not by expireTime, and time > 0 skips rows without a
        // time. Example: with now at 3,000,000,000,000 the cutoff is 2,997,408,000,000, and any
        // listed type stamped earlier is removed.
        db().delete("dt_message", "time > 0 and time < ? and type in " + VIDEO_VOICE_TYPES,
                new String[]{String.valueOf(System.currentTimeMillis() - THIRTY_DAYS)});
    }

    /**
     * The newest message of the given type whose content is the given text, or null.
     */
    public DTMessage getDtmessageOfCompleteOffer(int type, String content) {
        // Ordering by _id descending with limit 1 picks the most recently inserted match, which is
        // not necessarily the one with the newest time value.
        Cursor cursor = db().rawQuery("select * from dt_message where type = ? and content = ? order by _id desc limit 1",
                new String[]{String.valueOf(type), content});
        try {
            // moveToFirst is false on an empty result, which gives null. DBMessageManager builds
            // the message while the cursor is still open.
            return cursor.moveToFirst() ? DBMessageManager.createMessageByCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The newest message of the given type about the given phone number, or null.
     */
    public DTMessage getDtmessageOfExpire(int type, String phoneNumber) {
        // The number is wrapped in % wildcards so it matches anywhere in the content: "5551234"
        // matches "call from +15551234 ended".
        Cursor cursor = db().rawQuery("select * from dt_message where type = ? and content like ? order by _id desc limit 1",
                new String[]{String.valueOf(type), "%" + phoneNumber + "%"});
        try {
            return cursor.moveToFirst() ? DBMessageManager.createMessageByCursor(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /**
     * The messages named by (senderId, msgId) pairs.
     */
    public ArrayList<DTMessage> readMessagesFromDB(List<android.util.Pair<String, String>> messageInfoList) {
        // Looks each pair up separately through DBMessageManager. Pairs with no stored message are
        // dropped, so the result can be shorter than the input but keeps its order.
        ArrayList<DTMessage> list = new ArrayList<>();
        for (android.util.Pair<String, String> info : messageInfoList) {
            DTMessage msg = DBMessageManager.getMessageBySenderIdAndMessageId(info.first, info.second);
            if (msg != null) {
                list.add(msg);
            }
        }
        return list;
    }

    // Conversations

    private ContentValues conversationValues(DTConversation con) {
        // The identity and group columns of a conversation. Display settings come from
        // settingValues, so callers can update either set on its own.
        ContentValues values = new ContentValues();
        values.put("conversationId", con.getConversationId());
        values.put("conversationUserId", con.getConversationUserId());
        values.put("conversationType", con.getConversationType());
        values.put("isGroup", con.isGroup() ? 1 : 0);
        values.put("groupOwnerId", con.getGroupOwnerId());
        values.put("userCount", con.getUserCount());
        values.put("groupVersion", con.getGroupVersion());
        values.put("isValid", con.getIsValid());
        values.put("isUnknown", con.getIsUnknown());
        values.put("numForUnknown", con.getNumForUnknown());
        values.put("isSendFacebookMsg", con.getIsSendFacebookMsg());
        values.put("privateGroupName", con.getPrivateGroupName());
        values.put("timestamp", con.getTimestamp());
        return values;
    }

    private ContentValues settingValues(DTConversation con) {
        ContentValues values = new ContentValues();
        values.put("settingBgPath", con.getSettingBgPath());
        values.put("settingBgPosition", con.getSettingBgPosition());
        values.put("settingFontSize", con.getSettingFontSize());
        values.put("settingLandscaping", con.getSettingLandscaping());
        values.put("remoteSettingBgPath", con.getRemoteSettingBgPath());
        values.put("signature", con.getSignature());
        values.put("signatureOpen", con.isSignatureOpen() ? 1 : 0);
        values.put("stickyOnTop", con.isStickyOnTopOpen() ? 1 : 0);
        return values;
    }

    /**
     * Returns the number of rows changed; callers read 0 as "this conversation is not stored yet".
     */
    private int updateConversationRow(String conversationId, ContentValues values) {
        return db().update("dt_conversation", values, "conversationId = ?", new String[]{conversationId});
    }

    /**
     * Saves a conversation, adding it when it is not saved yet, and its members.
     */
    public void insertDBConversationData(DTConversation con) {
        // Both value sets are merged, so a new row is complete and an existing row is fully
        // refreshed.
        ContentValues values = conversationValues(con);
        values.putAll(settingValues(con));
        // Update first, and insert only when nothing matched; this keeps one row per
        // conversationId as long as rows are added through this path.
        if (updateConversationRow(con.getConversationId(), values) == 0) {
            db().insert("dt_conversation", null, values);
        }
        // A null member list is skipped. Members already stored but missing from the list are not
        // removed.
        if (con.getConMemberList() != null) {
            for (DTConversationMember member : con.getConMemberList()) {
                insertConversationMemberToDB(member);
            }
        }
    }

    public void updateConversation(DTConversation con) {
        // This and the next two methods all run the same upsert, settings and members included.
        insertDBConversationData(con);
    }

    public void updatePstnSmsGroupConversation(DTConversation con) {
        insertDBConversationData(con);
    }

    public void updateDBConversationDataForBackup(DTConversation con) {
        insertDBConversationData(con);
    }

    /**
     * Keeps a conversation's row in step with a message of it: the conversation is saved when it
     * is not saved yet.
     */
    public void updateDBConversationData(DTMessage msg) {
        ContentValues values = new ContentValues();
        values.put("timestamp", msg.getMsgTimestamp());
        // An existing row gets only the new timestamp; the other columns below are written only
        // when the row is created.
        if (updateConversationRow(msg.getConversationId(), values) == 0) {
            values.put("conversationId", msg.getConversationId());
            values.put("conversationUserId", msg.getConversationUserId());
            values.put("conversationType", msg.getConversationType());
            values.put("isGroup", msg.isGroupChat() ? 1 : 0);
            db().insert("dt_conversation", null, values);
        }
    }

    public void updateDBConversationDataByMessage(DTConversation con) {
        ContentValues values = new ContentValues();
        values.put("timestamp", con.getTimestamp());
        // Changes only an existing row; unlike updateDBConversationData, nothing is inserted when
        // the conversation is not stored.
        updateConversationRow(con.getConversationId(), values);
    }

    /**
     * Sets the conversation's timestamp to the message's, for the message's conversation.
     */
    public void updateDBConversationDataByMessage(DTMessage msg) {
        ContentValues values = new ContentValues();
        values.put("timestamp", msg.getMsgTimestamp());
        updateConversationRow(msg.getConversationId(), values);
    }

    public void updateDBConversationChatSetting(DTConversation con) {
        // Only the display and signature columns change; identity, validity and timestamp stay as
        // they are.
        updateConversationRow(con.getConversationId(), settingValues(con));
    }

    public void updateDBConversationNewSetting(DTConversation con) {
        // Writes the same settings columns as updateDBConversationChatSetting.
        updateConversationRow(con.getConversationId(), settingValues(con));
    }

    public void updateDBConversationDataForUnknown(DTConversation con) {
        ContentValues values = new ContentValues();
        values.put("isUnknown", con.getIsUnknown());
        values.put("numForUnknown", con.getNumForUnknown());
        updateConversationRow(con.getConversationId(), values);
    }

    public void updateDBConversationIsInvalidClicked(DTConversation con) {
        ContentValues values = new ContentValues();
        // The boolean is stored as 1 or 0.
        values.put("invalidConversationClicked", con.getInvalidConversationClicked() ? 1 : 0);
        updateConversationRow(con.getConversationId(), values);
    }

    public void updateDBConversationDataForFacebook(int isSendFacebookMsg, String conversationId) {
        ContentValues values = new ContentValues();
        values.put("isSendFacebookMsg", isSendFacebookMsg);
        updateConversationRow(conversationId, values);
    }

    /**
     * Marks a conversation valid or not; a group name given is saved with it.
     */
    public void updateDBConversationDataForIsValid(String conversationId, int isValid, String privateGroupName) {
        ContentValues values = new ContentValues();
        values.put("isValid", isValid);
        // Leaving out a null name keeps the stored privateGroupName instead of erasing it.
        if (privateGroupName != null) {
            values.put("privateGroupName", privateGroupName);
        }
        updateConversationRow(conversationId, values);
    }

    public void updateConversationHopNumber(String conversationId, String hopNumber, int providerType) {
        ContentValues values = new ContentValues();
        values.put("hopNumber", hopNumber);
        values.put("hopNumberProviderType", providerType);
        updateConversationRow(conversationId, values);
    }

    /**
     * Forgets the last message shown for a conversation and deletes its stored messages: clearing
     * all chat history calls it for each conversation it empties.
     */
    public void clearConversationInfoInMessageList(DTConversation con) {
        ContentValues values = new ContentValues();
        // Timestamp 0 is written instead of deleting the row, so the conversation and its settings
        // survive. The message delete that follows is a separate statement, not part of a
        // transaction.
        values.put("timestamp", 0);
        updateConversationRow(con.getConversationId(), values);
        db().delete("dt_message", "conversationId = ?", new String[]{con.getConversationId()});
    }

    public void deleteDBConversationAndMessageData(DTConversation con) {
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            String[] args = {con.getConversationId()};
            // Messages, members and the conversation row are removed in one transaction:
            // afterwards either all three are gone or, after an exception, none are.
            db.delete("dt_message", "conversationId = ?", args);
            db.delete("dt_conversation_manager", "conversationId = ?", args);
            db.delete("dt_conversation", "conversationId = ?", args);
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void insertConversationMemberToDB(DTConversationMember member) {
        ContentValues values = new ContentValues();
        values.put("conversationId", member.getConversationId());
        values.put("userId", member.getUserId());
        values.put("userName", member.getUserName());
        values.put("elraniaId", member.getElraniaId());
        // Members are keyed by conversation and user id together, so one user can belong to
        // several conversations.
        String[] where = {member.getConversationId(), member.getUserId()};
        // Update-then-insert keeps one row per (conversationId, userId); a repeated call only
        // refreshes userName and elraniaId.
        if (db().update("dt_conversation_manager", values, "conversationId = ? and userId = ?", where) == 0) {
            db().insert("dt_conversation_manager", null, values);
        }
    }

    public void deleteDBConversationManagerData(DTConversationMember member) {
        db().delete("dt_conversation_manager", "conversationId = ? and userId = ?",
                new String[]{member.getConversationId(), member.getUserId()});
    }

    public void insertPstnSmsGroupConversationMembers(List<DTPstnSmsGroupConversationMember> members) {
        for (DTPstnSmsGroupConversationMember member : members) {
            // Stored in the same table as ordinary conversation members, each written separately
            // with no transaction.
            insertConversationMemberToDB(member);
        }
    }

    public void deletePstnSmsGroupConversationMember(DTPstnSmsGroupConversationMember member) {
        deleteDBConversationManagerData(member);
    }

    // Call history

    private ContentValues callValues(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("sessionId", record.getCallSessionId());
        values.put("callId", record.getCallId());
        // Stores the enum's ordinal, or 0 when there is no motion. 0 is also the first constant's
        // ordinal, so a null reads back as that constant, and reordering CallMotion would change
        // the meaning of rows already stored.
        values.put("type", record.getCallMotion() == null ? 0 : record.getCallMotion().ordinal());
        // reserved1 holds the call type and reserved2 the private number called;
        // updateMissedVoiceMailCallIsRead and clearHistoryInboundCallByPrivateNumber match on
        // reserved2.
        values.put("reserved1", record.getCallType());
        values.put("reserved2", record.getToPrivatePhoneNumber());
        values.put("starttime", record.getStartTime());
        values.put("endtime", record.getEndTime());
        values.put("duration", record.getDurationTime());
        values.put("isRead", record.getIsRead());
        values.put("recordingCount", record.getRecordingCount());
        values.put("transactionId", record.getTransactionId());
        values.put("forwardNumber", record.getForwardCallToNumber());
        values.put("phoneType", record.getPhoneType());
        values.put("title", record.getTitle());
        values.put("isGroupCall", record.isGroupCall() ? 1 : 0);
        return values;
    }

    public void insertHistoryCall(CallRecord record) {
        // Adds a row on every call, so repeated calls with the same callId give several rows.
        db().insert("history_call", null, callValues(record));
    }

    public void insertHistroyCallParticipant(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("sessionId", record.getCallSessionId());
        values.put("callId", record.getCallId());
        values.put("userId", record.getCallId());
        values.put("starttime", record.getStartTime());
        db().insert("history_call_participant", null, values);
    }

    public void updateHistoryCallIsRead(CallRecord record) {
        ContentValues values = new ContentValues();
        values.put("isRead", record.getIsRead());
        // Matched by callId, so every history row sharing that id gets the same read state.
        db().update("history_call", values, "callId = ?", new String[]{record.getCallId()});
    }

    public void updateMissedVoiceMailCallIsRead(String callId, String privateNumber) {
        ContentValues values = new ContentValues();
        values.put("isRead", 1);
        // Both the call id and the private number must match, so only entries received on that
        // number change.
        db().update("history_call", values, "callId = ? and reserved2 = ?", new String[]{callId, privateNumber});
    }

    public void updateHistoryCallHasVoiceMail(String callSessionId, boolean hasVoicemail) {
        ContentValues values = new ContentValues();
        values.put("hasVoicemail", hasVoicemail ? 1 : 0);
        // Stored as 1 or 0 on every row of the session.
        db().update("history_call", values, "sessionId = ?", new String[]{callSessionId});
    }

    public void updateHistoryCallRecordingCount(int count, String transactionId) {
        ContentValues values = new ContentValues();
        values.put("recordingCount", count);
        db().update("history_call", values, "transactionId = ?", new String[]{transactionId});
    }

    public void updatePstnCallDurationTime(String transactionId, String duration) {
        ContentValues values = new ContentValues();
        // The duration arrives as a string; with the column's INTEGER affinity, numeric text such
        // as "125" is stored as the integer 125.
        values.put("duration", duration);
        db().update("history_call", values, "transactionId = ?", new String[]{transactionId});
    }

    public void deleteHistoryCallByCallId(String callId) {
        db().delete("history_call", "callId = ?", new String[]{callId});
    }

    /**
     * Deletes the calls with the same person on the same day as this one, the missed ones or the
     * others.
     */
    public void deleteHistoryCallOneDay(CallRecord record, boolean missed) {
        // Start of the UTC day: the remainder after whole days of 86,400,000 ms is cut off.
        // Example: a start of 1,000,000,000 leaves 1,000,000,000 % 86,400,000 = 49,600,000, so the
        // window runs from 950,400,000 up to but not including 1,036,800,000.
        long dayStart = record.getStartTime() - record.getStartTime() % (24L * 60 * 60 * 1000);
        // The fourth bound value is always the missed ordinal: missed selects rows with it,
        // otherwise every other kind is selected.
        String missedClause = missed ? "type = ?" : "type != ?";
        db().delete("history_call", "callId = ? and starttime >= ? and starttime < ? and " + missedClause,
                new String[]{record.getCallId(), String.valueOf(dayStart), String.valueOf(dayStart + 24L * 60 * 60 * 1000),
                        String.valueOf(CallMotion.CALL_MISSED.ordinal())});
    }

    /**
     * Deletes the call history: the missed calls only, or all.
     */
    public void clearHistoryCall(boolean missedOnly) {
        if (missedOnly) {
            // Compares the stored ordinal with CALL_MISSED, so it depends on the enum order used
            // when callValues wrote the rows.
            db().delete("history_call", "type = ?", new String[]{String.valueOf(CallMotion.CALL_MISSED.ordinal())});
        } else {
            // A null where clause deletes every row of the table.
            db().delete("history_call", null, null);
        }
    }

    public void clearHistoryInboundCallByPrivateNumber(String privateNumber) {
        // reserved2 is where callValues stores the private number.
        db().delete("history_call", "reserved2 = ?", new String[]{privateNumber});
    }

    public void clearHistoryParticipantCall() {
        db().delete("history_call_participant", null, null);
    }

    public void deleteCallParticipantsByUserId(String userId) {
        db().delete("history_call_participant", "userId = ?", new String[]{userId});
    }

    public void deleteCallParticipatnsBySessionIdList(List<String> sessionIds) {
        for (String sessionId : sessionIds) {
            // One delete per session id, each its own statement with no transaction; an empty list
            // deletes nothing.
            db().delete("history_call_participant", "sessionId = ?", new String[]{sessionId});
        }
    }

    /**
     * Saves the month of paid calls the server gave.
     */
    public void insertDBCallRecordsData(QueryPSTNCallRecordResponse response) {
        // A null response or list is a no-op, but an empty list still clears that month.
        if (response == null || response.callRecordList == null) {
            return;
        }
        SQLiteDatabase db = db();
        db.beginTransaction();
        try {
            // Deleting the month first makes the save a replacement: calling twice with the same
            // month leaves one copy of its records. Because this is inside the transaction, a
            // failed insert brings the old rows back.
            db.delete("pstn_call_record", "month = ?", new String[]{String.valueOf(response.month)});
            for (PSTNCallRecord record : response.callRecordList) {
                ContentValues values = new ContentValues();
                // Every row carries the response's month, which is what the delete above matches.
                values.put("month", response.month);
                values.put("callType", record.callType);
                values.put("callerPhoneNumber", record.callerPhoneNumber);
                values.put("targetPhoneNum", record.targetPhoneNum);
                values.put("startTime", record.startTime);
                values.put("duration", record.duration);
                values.put("cost", record.cost);
                values.put("rate", record.rate);
                values.put("connectFee", record.connectFee);
                values.put("isVoiceMail", record.isVoiceMail);
                values.put("bAborted", record.bAborted);
                values.put("transactionId", record.transactionId);
                db.insert("pstn_call_record", null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    // Phone number lists

    public void insertDupCDPhoneNumberToDB(String phoneNumber) {
        // Inserted only when absent, so the list holds each number once as long as rows are added
        // this way.
        if (!isDupCDPhoneNumberExist(phoneNumber)) {
            ContentValues values = new ContentValues();
            values.put("phoneNumber", phoneNumber);
            db().insert("dup_cd_phone_number", null, values);
        }
    }

    public boolean isDupCDPhoneNumberExist(String phoneNumber) {
        Cursor cursor = db().query("dup_cd_phone_number", new String[]{"_id"}, "phoneNumber = ?", new String[]{phoneNumber}, null, null, null);
        try {
            // Any matching row makes this true.
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public List<String> getDupCDPhoneNumberList() {
        return stringList("dup_cd_phone_number", null, null);
    }

    /**
     * Mexican (0) and Argentinian (1) numbers kept without their mobile prefix ("1" or "9").
     */
    public void insertMexOrArgNumberWithOut19(String phoneNumber, int countryType) {
        // The same rule applied per (number, countryType) pair: one number can be stored once for
        // each country type.
        if (!isMexOrArgPhoneNumberWithout19Exist(phoneNumber, countryType)) {
            ContentValues values = new ContentValues();
            values.put("phoneNumber", phoneNumber);
            values.put("countryType", countryType);
            db().insert("mex_arg_phone_number", null, values);
        }
    }

    public boolean isMexOrArgPhoneNumberWithout19Exist(String phoneNumber, int countryType) {
        Cursor cursor = db().query("mex_arg_phone_number", new String[]{"_id"}, "phoneNumber = ? and countryType = ?",
                new String[]{phoneNumber, String.valueOf(countryType)}, null, null, null);
        try {
            return cursor.getCount() > 0;
        } finally {
            cursor.close();
        }
    }

    public List<String> getMexOrArgPhoneNumberList(int countryType) {
        return stringList("mex_arg_phone_number", "countryType = ?", new String[]{String.valueOf(countryType)});
    }

    /**
     * Always reads the phoneNumber column, so it serves only tables that have one. A null where
     * returns every row, and with no order by the rows come back in whatever order SQLite gives.
     */
    private List<String> stringList(String table, String where, String[] args) {
        List<String> list = new ArrayList<>();
        Cursor cursor = db().query(table, new String[]{"phoneNumber"}, where, args, null, null, null);
        try {
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
