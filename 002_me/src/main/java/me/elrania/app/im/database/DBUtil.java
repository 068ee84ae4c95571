/*
 * Reads call history rows from history_call and history_call_participant into CallRecord and
 * HistoryCallItem objects, and voice messages from dt_message. Most readers go through queryCalls,
 * which maps each row with readCallRecord. readOneDayRecord and readHistoryCallItemFromDB fold
 * those records into list items with counts and flags. The date helpers give day bounds in local
 * time, and readers use them to build their time ranges.
 */
package me.elrania.app.im.database;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateUtils;
import android.util.Pair;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallParticipantRecord;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * The read side of the call history (history_call, history_call_participant and the voice
 * messages of dt_message) and the day and time helpers the history screens use. Days are local
 * calendar days; times are in milliseconds.
 */
public class DBUtil {
    /** The message type of a voice message. */
    private static final int MSG_TYPE_VOICE = 9;

    /**
     * Fetched on each call, so every query uses the database DatabaseManager currently holds.
     */
    private static SQLiteDatabase db() {
        return DatabaseManager.getInstance().getSqliteDB();
    }

    // Days and times

    /**
     * The first millisecond of the local day holding time.
     */
    public static long getCurrentTimeStart(long time) {
        // Calendar.getInstance uses the default time zone, so the day start depends on the
        // device's zone.
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(time);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * The last millisecond of the local day holding time.
     */
    public static long getCurrentTimeEnd(long time) {
        Calendar cal = Calendar.getInstance();
        // Adding one calendar day rather than 86400000 ms keeps days of 23 or 25 hours correct
        // around daylight saving changes.
        cal.setTimeInMillis(getCurrentTimeStart(time));
        cal.add(Calendar.DAY_OF_YEAR, 1);
        return cal.getTimeInMillis() - 1;
    }

    public static String getYearMonthDay(long time) {
        // Locale.US keeps the digits ASCII, so the result can be used as a key; readOneDayRecord
        // puts it in voice message keys.
        return new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date(time));
    }

    /**
     * Today as yyyyMMdd.
     */
    public static String formatDateyyyymmdd() {
        return getYearMonthDay(System.currentTimeMillis());
    }

    public static String formatDate(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(time));
    }

    /**
     * The time of day (HH:mm) for a moment of the day, else the date.
     */
    public static String formatDateDay(long time) {
        if (DateUtils.isToday(time)) {
            // Today's times use the default locale's HH:mm pattern; other days use the user's date
            // format from the system settings.
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(new Date(time));
        }
        return android.text.format.DateFormat.getDateFormat(DTApplication.getInstance()).format(new Date(time));
    }

    /**
     * The time of a history item: the time of day for today, "yesterday"-style relative days for
     * the last week, else the date.
     */
    public static String ConvertLongTimeToString(long time) {
        if (DateUtils.isToday(time)) {
            return android.text.format.DateFormat.getTimeFormat(DTApplication.getInstance()).format(new Date(time));
        }
        // With DAY_IN_MILLIS as the unit, the text is whole days, such as "Yesterday" or "2 days
        // ago", never hours.
        return DateUtils.getRelativeTimeSpanString(time, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS).toString();
    }

    /**
     * A call length in seconds as "m:ss", or "h:mm:ss" from an hour on.
     */
    public static String calCallingTimeLength(long duration) {
        // Worked example: 3725 gives h = 1, m = 2, s = 5, so "1:02:05"; 125 gives h = 0, so
        // "2:05".
        long seconds = duration;
        long h = seconds / 3600;
        long m = (seconds % 3600) / 60;
        long s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%d:%02d", m, s);
    }

    // Call kinds

    public static boolean isCallIn(CallMotion motion) {
        // Missed, forwarded and declined calls all count as incoming, so the incoming filter in
        // getOneDayRecordDetailInfo includes them.
        return motion == CallMotion.CALL_IN || motion == CallMotion.CALL_MISSED || motion == CallMotion.CALL_FORWARD || motion == CallMotion.CALL_DECLINED;
    }

    public static boolean isCallMissedType(CallMotion motion) {
        return motion == CallMotion.CALL_MISSED;
    }

    public static boolean isCallForwardType(CallMotion motion) {
        return motion == CallMotion.CALL_FORWARD;
    }

    /**
     * Whether the history list already holds an item under key.
     */
    public static boolean isKeyExist(String key) {
        // A null map from HistoryMgr counts as no key rather than failing.
        HashMap<String, HistoryCallItem> items = HistoryMgr.getInstance().getHistoryCalls();
        return items != null && items.containsKey(key);
    }

    // Call records

    private static CallRecord readCallRecord(Cursor c) {
        CallRecord record = new CallRecord();
        record.setCallId(c.getString(c.getColumnIndex("callId")));
        record.setCallSessionId(c.getString(c.getColumnIndex("sessionId")));
        int motion = c.getInt(c.getColumnIndex("type"));
        // The stored type is the CallMotion ordinal; a value outside the enum's range becomes
        // UNDEFINED instead of throwing.
        record.setCallMotion(motion >= 0 && motion < CallMotion.values().length ? CallMotion.values()[motion] : CallMotion.UNDEFINED);
        // Columns reserved1 and reserved2 hold the call type and the private phone number.
        record.setCallType(c.getInt(c.getColumnIndex("reserved1")));
        record.setToPrivatePhoneNumber(c.getString(c.getColumnIndex("reserved2")));
        record.setStartTime(c.getLong(c.getColumnIndex("starttime")));
        record.setEndTime(c.getLong(c.getColumnIndex("endtime")));
        record.setIsRead(c.getInt(c.getColumnIndex("isRead")));
        record.setVoiceMail(c.getInt(c.getColumnIndex("hasVoicemail")) != 0);
        record.setRecordingCount(c.getInt(c.getColumnIndex("recordingCount")));
        record.setTransactionId(c.getString(c.getColumnIndex("transactionId")));
        record.setForwardCallToNumber(c.getString(c.getColumnIndex("forwardNumber")));
        record.setPhoneType(c.getInt(c.getColumnIndex("phoneType")));
        record.setGroupCall(c.getInt(c.getColumnIndex("isGroupCall")) != 0);
        return record;
    }

    private static ArrayList<CallRecord> queryCalls(String selection, String[] args, String orderBy) {
        ArrayList<CallRecord> records = new ArrayList<>();
        Cursor c = db().query("history_call", null, selection, args, null, null, orderBy);
        // A null cursor gives an empty list, and the cursor is closed even if reading a row
        // throws.
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    records.add(readCallRecord(c));
                }
            } finally {
                c.close();
            }
        }
        return records;
    }

    private static CallRecord queryFirstCall(String selection, String[] args) {
        // Sorted newest first, so when several rows match, the latest call is returned; null when
        // none match.
        ArrayList<CallRecord> records = queryCalls(selection, args, "starttime desc");
        return records.isEmpty() ? null : records.get(0);
    }

    public static ArrayList<CallRecord> readAllRecords() {
        // Oldest first, unlike the other readers, which sort newest first.
        return queryCalls(null, null, "starttime asc");
    }

    public static CallRecord getCallRecordBySessionId(String sessionId) {
        return queryFirstCall("sessionId = ?", new String[]{sessionId});
    }

    public static CallRecord getCallRecordByTransaction(String transactionId) {
        return queryFirstCall("transactionId = ?", new String[]{transactionId});
    }

    public static ArrayList<CallRecord> getAllVoicemailCallRecord() {
        return queryCalls("hasVoicemail = 1", null, "starttime desc");
    }

    public static void clearAllCallRecordVoiecmailFlag() {
        android.content.ContentValues values = new android.content.ContentValues();
        values.put("hasVoicemail", 0);
        // Clears the flag on every call row in one update statement.
        db().update("history_call", values, "hasVoicemail = 1", null);
    }

    /**
     * The newest start time of a call before earlyTimestamp (at or before it with includeItSelf);
     * 0 for earlyTimestamp 0 means "from now". 0 when there is none.
     */
    public static long getLatestTimestampRecord(long earlyTimestamp, boolean includeItSelf) {
        return latest("history_call", "starttime", null, earlyTimestamp, includeItSelf);
    }

    public static long getLatestTimestampVoiceMessage(long earlyTimestamp, boolean includeItSelf) {
        return latest("dt_message", "timestamp", "type = " + MSG_TYPE_VOICE, earlyTimestamp, includeItSelf);
    }

    private static long latest(String table, String column, String where, long earlyTimestamp, boolean includeItSelf) {
        // max() gives one row whose value is NULL when no row matches, and the cursor reads that
        // NULL as 0, which is the "none" result.
        StringBuilder sql = new StringBuilder("SELECT max(").append(column).append(") FROM ").append(table);
        ArrayList<String> args = new ArrayList<>();
        String clause = where;
        // A bound of 0 or less adds no time condition, so the newest row overall is found.
        if (earlyTimestamp > 0) {
            String bound = column + (includeItSelf ? " <= ?" : " < ?");
            // The bound is joined to the type filter with AND. For a voice message and a bound of
            // 500 it becomes "type = 9 AND timestamp < ?" with the argument "500".
            clause = clause == null ? bound : clause + " AND " + bound;
            args.add(String.valueOf(earlyTimestamp));
        }
        if (clause != null) {
            sql.append(" WHERE ").append(clause);
        }
        // Only the time bound is passed as an argument; table, column and the type filter are
        // built into the SQL text.
        Cursor c = db().rawQuery(sql.toString(), args.toArray(new String[0]));
        try {
            return c != null && c.moveToFirst() ? c.getLong(0) : 0;
        } finally {
            if (c != null) {
                c.close();
            }
        }
    }

    /**
     * The calls with callId in [beginTime, endTime]: the incoming (or missed) ones with isCallIn,
     * only the missed ones with isMissed, else the outgoing ones. Newest first.
     */
    public static ArrayList<CallRecord> getOneDayRecordDetailInfo(String callId, long beginTime, long endTime, boolean isCallIn, boolean isMissed) {
        ArrayList<CallRecord> result = new ArrayList<>();
        for (CallRecord record : queryCalls("callId = ? AND starttime >= ? AND starttime <= ?",
                new String[]{callId, String.valueOf(beginTime), String.valueOf(endTime)}, "starttime desc")) {
            boolean in = isCallIn(record.getCallMotion());
            // isMissed overrides isCallIn. Without it, a missed call counts as incoming, so
            // isCallIn true includes missed calls and false keeps only outgoing ones.
            if (isMissed ? isCallMissedType(record.getCallMotion()) : in == isCallIn) {
                result.add(record);
            }
        }
        return result;
    }

    public static ArrayList<String> getOneDaySessionsFromCall(String callId, long time) {
        ArrayList<String> sessions = new ArrayList<>();
        for (CallRecord record : queryCalls("callId = ? AND starttime >= ? AND starttime <= ?",
                new String[]{callId, String.valueOf(getCurrentTimeStart(time)), String.valueOf(getCurrentTimeEnd(time))}, null)) {
            // Rows without a session id are left out, so the list can be shorter than the number
            // of calls.
            if (record.getCallSessionId() != null) {
                sessions.add(record.getCallSessionId());
            }
        }
        return sessions;
    }

    /**
     * The participants of a call session, at most limit of them (0 for all).
     */
    public static ArrayList<CallParticipantRecord> readParticipantFromDB(String sessionId, int limit) {
        ArrayList<CallParticipantRecord> result = new ArrayList<>();
        Cursor c = db().query("history_call_participant", new String[]{"userId", "starttime"}, "sessionId = ?",
                new String[]{sessionId}, null, null, "starttime asc", limit > 0 ? String.valueOf(limit) : null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    CallParticipantRecord participant = new CallParticipantRecord();
                    participant.setUserId(c.getString(0));
                    participant.setJoinCallTime(c.getLong(1));
                    result.add(participant);
                }
            } finally {
                c.close();
            }
        }
        return result;
    }

    // History items

    /**
     * The history items of one day: the calls grouped as the history list groups them (by
     * HistoryMgr.getKey; the newest call of a group is shown, with the group's counts), and per
     * conversation the newest voice message. withRead is not used for the grouping.
     */
    public static HashMap<String, HistoryCallItem> readOneDayRecord(long beginTime, long endTime, boolean withRead) {
        HashMap<String, HistoryCallItem> map = new HashMap<>();
        for (CallRecord record : queryCalls("starttime >= ? AND starttime <= ?",
                new String[]{String.valueOf(beginTime), String.valueOf(endTime)}, "starttime asc")) {
            // Records under the same key share one item. Because rows come oldest first, the call
            // record and title set last are those of the newest call.
            String key = HistoryMgr.getInstance().getKey(record);
            HistoryCallItem item = map.get(key);
            if (item == null) {
                item = new HistoryCallItem();
                map.put(key, item);
            }
            item.setCallRecord(record);
            item.setTitle(record.getTitle());
            // The voice mail and recording flags are OR-ed across the group, so one call with
            // either marks the whole item.
            item.setVoiceMail(item.hasVoiceMail() || record.hasVoiceMail());
            item.setRecroding(item.hasRecroding() || record.getRecordingCount() > 0);
            item.setTotalcount(item.getTotalcount() + 1);
            // Only unread missed or forwarded calls add to the unread count; other unread calls do
            // not.
            if (record.getIsRead() == 0 && (isCallMissedType(record.getCallMotion()) || isCallForwardType(record.getCallMotion()))) {
                item.setUnreadCount(item.getUnreadCount() + 1);
            }
        }
        for (DTMessage message : readVoiceMessages(beginTime, endTime)) {
            // One key per conversation per day, built from TAG_MESSAGEIN, the yyyyMMdd day and the
            // conversation user id.
            String key = HistoryMgr.TAG_MESSAGEIN + getYearMonthDay(message.getMsgTimestamp()) + message.getConversationUserId();
            HistoryCallItem item = new HistoryCallItem();
            item.setVoiceMessage(true);
            item.setDtMessage(message);
            // put replaces any item already under the same key.
            map.put(key, item);
        }
        return map;
    }

    /**
     * The history item of the calls with callId in [beginTime, endTime], or null when there are none.
     */
    public static HistoryCallItem readHistoryCallItemFromDB(long beginTime, long endTime, String callId) {
        ArrayList<CallRecord> records = queryCalls("callId = ? AND starttime >= ? AND starttime <= ?",
                new String[]{callId, String.valueOf(beginTime), String.valueOf(endTime)}, "starttime desc");
        if (records.isEmpty()) {
            return null;
        }
        HistoryCallItem item = new HistoryCallItem();
        // Rows are sorted newest first, so the item shows the newest call while counting all of
        // them.
        CallRecord newest = records.get(0);
        item.setCallRecord(newest);
        item.setTitle(newest.getTitle());
        item.setTotalcount(records.size());
        for (CallRecord record : records) {
            if (record.hasVoiceMail()) {
                item.setVoiceMail(true);
            }
            if (record.getRecordingCount() > 0) {
                item.setRecroding(true);
            }
            if (record.getIsRead() == 0 && (isCallMissedType(record.getCallMotion()) || isCallForwardType(record.getCallMotion()))) {
                item.setUnreadCount(item.getUnreadCount() + 1);
            }
        }
        return item;
    }

    public static HistoryCallItem getHistoryCallItem(long beginTime, long endTime, String callId) {
        return readHistoryCallItemFromDB(beginTime, endTime, callId);
    }

    /**
     * For the newest voice message of the conversation on the day of timestamp: 1 when it was
     * received, 0 when it was sent, -1 when there is none.
     */
    public static int checkNewestVoiceMessageIsInForUpdateUI(String conversationUserId, long timestamp) {
        Cursor c = db().query("dt_message", new String[]{"senderId"},
                "type = ? AND conversationUserId = ? AND timestamp >= ? AND timestamp <= ?",
                new String[]{String.valueOf(MSG_TYPE_VOICE), conversationUserId,
                        String.valueOf(getCurrentTimeStart(timestamp)), String.valueOf(getCurrentTimeEnd(timestamp))},
                null, null, "timestamp desc", "1");
        if (c == null) {
            return -1;
        }
        try {
            if (!c.moveToFirst()) {
                return -1;
            }
            // The newest message having the current user as sender means it was sent, giving 0;
            // any other sender gives 1.
            return DtAppInfo.getInstance().getUserID().equals(c.getString(0)) ? 0 : 1;
        } finally {
            c.close();
        }
    }

    /**
     * Per conversation the newest voice message in [beginTime, endTime].
     */
    private static List<DTMessage> readVoiceMessages(long beginTime, long endTime) {
        List<Pair<String, String>> ids = new ArrayList<>();
        // SQLite takes the bare senderId and msgId columns from the row holding max(timestamp), so
        // each conversation gives the pair of its newest voice message.
        Cursor c = db().rawQuery("SELECT senderId, msgId, max(timestamp) FROM dt_message WHERE type = ? AND timestamp >= ? AND timestamp <= ? GROUP BY conversationUserId",
                new String[]{String.valueOf(MSG_TYPE_VOICE), String.valueOf(beginTime), String.valueOf(endTime)});
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    ids.add(new Pair<>(c.getString(0), c.getString(1)));
                }
            } finally {
                c.close();
            }
        }
        // DatabaseManager loads the full messages for the collected sender and message id pairs.
        return DatabaseManager.getInstance().readMessagesFromDB(ids);
    }
}
