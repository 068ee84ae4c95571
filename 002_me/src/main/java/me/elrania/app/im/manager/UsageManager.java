/*
 * Counts call time and messages for the month in progress in one MoreUsageData and keeps the
 * previous month's totals in a second one. Each counting method first calls newMonthIfNeeded,
 * which on a month change copies this month's totals over last month's and zeroes them. It then
 * adds its amount and writes both sets, plus the month number, to the "more_usage" preferences.
 * The constructor reads the same keys back, so the counts survive a restart. The counting methods
 * are synchronized on the single instance.
 */
package me.elrania.app.im.manager;

import android.content.SharedPreferences;

import java.util.Calendar;

import me.elrania.app.im.history.CallMotion;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.datatype.message.DTMessage;

/**
 * The user's usage this month and last month: call time in and out, and messages sent and
 * received. A new month moves this month's numbers to last month. Kept in preferences.
 */
public class UsageManager {

    private static final String SP_FILE = "more_usage";
    private static final String KEY_CURRENT_MONTH = "current_month";
    /**
     * Each stored count key is one of these two prefixes joined to one of the four names below,
     * for example this_in_call or last_receive_message; read and write build the keys the same
     * way.
     */
    private static final String KEY_THIS_PREFIX = "this_";
    private static final String KEY_LAST_PREFIX = "last_";
    private static final String KEY_IN_CALL = "in_call";
    private static final String KEY_OUT_CALL = "out_call";
    private static final String KEY_SEND = "send_message";
    private static final String KEY_RECEIVE = "receive_message";

    /**
     * Volatile, so a thread that passes the unlocked check in getInstance sees a fully built
     * instance.
     */
    private static volatile UsageManager instance;

    private final MoreUsageData mThisMonthUsage = new MoreUsageData();
    private final MoreUsageData mLastMonthUsage = new MoreUsageData();
    /**
     * A Calendar.MONTH value (0 for January through 11 for December) naming the month that
     * mThisMonthUsage belongs to.
     */
    private int mCurrentMonth;

    private UsageManager() {
        SharedPreferences sp = SPUtils.getSharedPreferences(SP_FILE);
        // With no month saved yet, the default is the present month, so on a first launch the
        // stored (all-zero) counts are taken as this month's.
        mCurrentMonth = sp.getInt(KEY_CURRENT_MONTH, Calendar.getInstance().get(Calendar.MONTH));
        read(sp, KEY_THIS_PREFIX, mThisMonthUsage);
        read(sp, KEY_LAST_PREFIX, mLastMonthUsage);
    }

    public static UsageManager getInstance() {
        if (instance == null) {
            synchronized (UsageManager.class) {
                // The second check stops two threads that both passed the first one from each
                // building an instance.
                if (instance == null) {
                    instance = new UsageManager();
                }
            }
        }
        return instance;
    }

    /**
     * Both getters return the held objects themselves, so callers see later counts and any change
     * they make is the manager's own data.
     */
    public MoreUsageData getmThisMonthUsage() {
        return mThisMonthUsage;
    }

    public MoreUsageData getmLastMonthUsage() {
        return mLastMonthUsage;
    }

    public void setmCurrentMonth(int month) {
        mCurrentMonth = month;
    }

    /**
     * Whether the time falls in another month than the one counted now.
     */
    public boolean isNextMonth(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // For example, with mCurrentMonth 1 (February), any time in March gives true and any time
        // in February gives false.
        return calendar.get(Calendar.MONTH) != mCurrentMonth;
    }

    public synchronized void copyDataFromThisMonthToLastMonth() {
        // Clone must come before clearData, or last month would receive zeros; last month's old
        // values are overwritten, not added to.
        mLastMonthUsage.Clone(mThisMonthUsage);
        mThisMonthUsage.clearData();
    }

    /**
     * A finished call adds its length to the call time in or out.
     */
    public synchronized void computeCallMillLong(CallRecord callRecord) {
        if (callRecord == null) {
            return;
        }
        newMonthIfNeeded();
        // An end time before the start adds nothing instead of lowering the total.
        long duration = Math.max(0, callRecord.getEndTime() - callRecord.getStartTime());
        // A record of any other motion adds no time, but it still triggers the month check and a
        // save.
        if (callRecord.getCallMotion() == CallMotion.CALL_IN) {
            mThisMonthUsage.setInCallLong(mThisMonthUsage.getInCallLong() + duration);
        } else if (callRecord.getCallMotion() == CallMotion.CALL_OUT) {
            mThisMonthUsage.setOutCallLong(mThisMonthUsage.getOutCallLong() + duration);
        }
        saveLocalProptiesForMore();
    }

    /**
     * A chat message the app sends counts as sent.
     */
    public synchronized void saveMessageSend(DTMessage message) {
        if (message == null) {
            return;
        }
        newMonthIfNeeded();
        mThisMonthUsage.setSendMessage(mThisMonthUsage.getSendMessage() + 1);
        saveLocalProptiesForMore();
    }

    /**
     * A chat message the app receives counts as received.
     */
    public synchronized void saveMessageReceive(DTMessage message) {
        if (message == null) {
            return;
        }
        newMonthIfNeeded();
        mThisMonthUsage.setReceiveMessage(mThisMonthUsage.getReceiveMessage() + 1);
        saveLocalProptiesForMore();
    }

    /**
     * Zeroes the message counts of both months and keeps the call times.
     */
    public synchronized void clearSendAndRecv() {
        mThisMonthUsage.setSendMessage(0);
        mThisMonthUsage.setReceiveMessage(0);
        mLastMonthUsage.setSendMessage(0);
        mLastMonthUsage.setReceiveMessage(0);
    }

    public synchronized void saveLocalProptiesForMore() {
        SharedPreferences.Editor editor = SPUtils.getSharedPreferences(SP_FILE).edit();
        editor.putInt(KEY_CURRENT_MONTH, mCurrentMonth);
        write(editor, KEY_THIS_PREFIX, mThisMonthUsage);
        write(editor, KEY_LAST_PREFIX, mLastMonthUsage);
        // All keys go through one editor, so the month and both sets of counts are written
        // together.
        editor.apply();
    }

    /**
     * A length of time as hours, minutes and seconds, e.g. "1:02:03" or "2:03".
     */
    public static String millSecondsTAovailUnit(long millSeconds) {
        // Whole seconds are kept and the remainder is dropped: 59999 ms gives 59 s and "0:59";
        // 7384000 ms gives 7384 s, which is 2 h, 3 min and 4 s, so "2:03:04".
        long seconds = millSeconds / 1000;
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format("%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format("%d:%02d", minutes, secs);
    }

    private void newMonthIfNeeded() {
        if (isNextMonth(System.currentTimeMillis())) {
            copyDataFromThisMonthToLastMonth();
            // The month is set after the copy, so the check stays false until the calendar month
            // changes again.
            mCurrentMonth = Calendar.getInstance().get(Calendar.MONTH);
        }
    }

    private static void read(SharedPreferences sp, String prefix, MoreUsageData data) {
        // Missing keys read as 0, so a first run starts every count at zero; each key is read with
        // the same type that write stores it with.
        data.setInCallLong(sp.getLong(prefix + KEY_IN_CALL, 0));
        data.setOutCallLong(sp.getLong(prefix + KEY_OUT_CALL, 0));
        data.setSendMessage(sp.getInt(prefix + KEY_SEND, 0));
        data.setReceiveMessage(sp.getInt(prefix + KEY_RECEIVE, 0));
    }

    private static void write(SharedPreferences.Editor editor, String prefix, MoreUsageData data) {
        editor.putLong(prefix + KEY_IN_CALL, data.getInCallLong());
        editor.putLong(prefix + KEY_OUT_CALL, data.getOutCallLong());
        editor.putInt(prefix + KEY_SEND, data.getSendMessage());
        editor.putInt(prefix + KEY_RECEIVE, data.getReceiveMessage());
    }
}
