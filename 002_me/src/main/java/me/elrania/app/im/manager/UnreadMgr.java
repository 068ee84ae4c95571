package me.elrania.app.im.manager;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.history.HistoryCallItem;
import me.elrania.app.im.history.HistoryMgr;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.SPUtils;
import me.syvovik.app.im.log.TZLog;

/**
 * Counts the unread messages of each conversation (keyed by conversation id). Conversations
 * whose alerts are off keep their count apart, so it does not show in the total badge. The
 * counts are kept in preferences; each change sends REFRESH_UNREAD_NUM.
 */
public class UnreadMgr {

    private static final String TAG = "UnreadMgr";
    private static final String SP_FILE = "unread_msg_num";
    private static final String KEY_ALERT = "alert";
    private static final String KEY_UNALERT = "unalert";
    private static final String KEY_VOICEMAIL = "voicemail";
    private static final String KEY_UNALERT_READ_TIME = "unalert_read_time";

    private static volatile UnreadMgr instance;

    private final HashMap<String, Integer> mUnreadMap = new HashMap<>();
    private final HashMap<String, Integer> mUnalertMap = new HashMap<>();
    private final HashMap<String, Integer> mVoicemailMap = new HashMap<>();
    private final HashMap<String, Long> mUnalertReadTimeMap = new HashMap<>();

    private UnreadMgr() {
    }

    public static UnreadMgr getInstance() {
        if (instance == null) {
            synchronized (UnreadMgr.class) {
                if (instance == null) {
                    instance = new UnreadMgr();
                }
            }
        }
        return instance;
    }

    public synchronized void loadDBDataForUnreadMsgNumMap() {
        load(KEY_ALERT, mUnreadMap);
        load(KEY_UNALERT, mUnalertMap);
        load(KEY_VOICEMAIL, mVoicemailMap);
        mUnalertReadTimeMap.clear();
        Map<String, Object> all = SPUtils.getAll(SP_FILE + "_" + KEY_UNALERT_READ_TIME);
        if (all != null) {
            for (Map.Entry<String, Object> entry : all.entrySet()) {
                if (entry.getValue() instanceof Long) {
                    mUnalertReadTimeMap.put(entry.getKey(), (Long) entry.getValue());
                }
            }
        }
        TZLog.i(TAG, "loadDBDataForUnreadMsgNumMap size=" + mUnreadMap.size());
    }

    public synchronized Integer getUnreadMsgNumFromMap(String conversationId) {
        Integer num = mUnreadMap.get(conversationId);
        if (num == null) {
            num = mUnalertMap.get(conversationId);
        }
        return num == null ? 0 : num;
    }

    public synchronized void addUnreadMsgNumToMap(String conversationId, int num) {
        if (mUnalertMap.containsKey(conversationId)) {
            put(KEY_UNALERT, mUnalertMap, conversationId, num);
        } else {
            put(KEY_ALERT, mUnreadMap, conversationId, num);
        }
        notifyChanged();
    }

    public synchronized void addUnreadMsgNumForReceiveMsg(String conversationId, int num, int msgType) {
        Integer old = getUnreadMsgNumFromMap(conversationId);
        addUnreadMsgNumToMap(conversationId, (old == null ? 0 : old) + num);
    }

    public synchronized void deleteUnreadMsgNumForCon(String conversationId, int num) {
        if (mUnalertMap.containsKey(conversationId)) {
            reduce(KEY_UNALERT, mUnalertMap, conversationId, num);
        } else {
            reduce(KEY_ALERT, mUnreadMap, conversationId, num);
        }
        notifyChanged();
    }

    public synchronized void deleteUnreadMsgNumForVoiemail(String conversationId, int num) {
        reduce(KEY_VOICEMAIL, mVoicemailMap, conversationId, num);
        notifyChanged();
    }

    /**
     * One missed call with voicemail read on another device.
     */
    public void reduceOneMissedVoiceMailCall(String callId, String privatePhoneNumber) {
        DatabaseManager.getInstance().updateMissedVoiceMailCallIsRead(callId, privatePhoneNumber);
        HistoryMgr.getInstance().updateUnreadHistoryStatusInMemory(callId, privatePhoneNumber);
        notifyChanged();
    }

    /**
     * The total of the conversations whose alerts are on.
     */
    public synchronized int getCountUnreadMsgNum() {
        int count = 0;
        for (Integer num : mUnreadMap.values()) {
            count += num;
        }
        return count;
    }

    public synchronized boolean hasUnalertMsg(String conversationId) {
        Integer num = mUnalertMap.get(conversationId);
        return num != null && num > 0;
    }

    /**
     * Alerts turned off: the conversation's count leaves the badge total.
     */
    public synchronized void convertAlertToUnalert(String conversationId) {
        Integer num = mUnreadMap.get(conversationId);
        remove(KEY_ALERT, mUnreadMap, conversationId);
        put(KEY_UNALERT, mUnalertMap, conversationId, num == null ? 0 : num);
        notifyChanged();
    }

    public synchronized void convertUnAlertToAlert(String conversationId) {
        Integer num = mUnalertMap.get(conversationId);
        remove(KEY_UNALERT, mUnalertMap, conversationId);
        if (num != null && num > 0) {
            put(KEY_ALERT, mUnreadMap, conversationId, num);
        }
        notifyChanged();
    }

    /**
     * The alert switch changed for every conversation: all counts move to the other side.
     */
    public synchronized void convertAlertToUnalert() {
        for (String conversationId : new ArrayList<>(mUnreadMap.keySet())) {
            convertAlertToUnalert(conversationId);
        }
    }

    public synchronized void convertUnAlertToAlert() {
        for (String conversationId : new ArrayList<>(mUnalertMap.keySet())) {
            convertUnAlertToAlert(conversationId);
        }
    }

    public synchronized void setUnalertReadTime(String conversationId, long time) {
        mUnalertReadTimeMap.put(conversationId, time);
        SPUtils.put(SP_FILE + "_" + KEY_UNALERT_READ_TIME, conversationId, time);
    }

    /**
     * Leaving the call history marks all missed calls read.
     */
    public void clearAllMissedCalls() {
        for (Map.Entry<String, HistoryCallItem> entry : HistoryMgr.getInstance().getHistoryCalls().entrySet()) {
            HistoryCallItem item = entry.getValue();
            CallRecord record = item.getCallRecord();
            if (entry.getKey().startsWith(HistoryMgr.TAG_CALLIN) && record.getIsRead() == 0) {
                record.setIsRead(1);
                item.setLastReadMissedCallNum(item.getUnreadCount());
                DatabaseManager.getInstance().updateHistoryCallIsRead(record);
            }
        }
        HistoryMgr.getInstance().clearUnreadCountOfAllUsers();
        notifyChanged();
    }

    /**
     * All conversations cleared from the settings page. The cleared conversations' counts went with
     * their rows; the kept system conversations keep theirs.
     */
    public synchronized void clearForMoreClear() {
        mVoicemailMap.clear();
        mUnalertReadTimeMap.clear();
        SPUtils.clear(SP_FILE + "_" + KEY_VOICEMAIL);
        SPUtils.clear(SP_FILE + "_" + KEY_UNALERT_READ_TIME);
        notifyChanged();
    }

    private void reduce(String key, HashMap<String, Integer> map, String conversationId, int num) {
        Integer old = map.get(conversationId);
        if (old == null) {
            return;
        }
        int left = old - num;
        if (left > 0) {
            put(key, map, conversationId, left);
        } else {
            remove(key, map, conversationId);
        }
    }

    private void put(String key, HashMap<String, Integer> map, String conversationId, int num) {
        map.put(conversationId, num);
        SPUtils.put(SP_FILE + "_" + key, conversationId, num);
    }

    private void remove(String key, HashMap<String, Integer> map, String conversationId) {
        map.remove(conversationId);
        SPUtils.getSharedPreferences(SP_FILE + "_" + key).edit().remove(conversationId).apply();
    }

    private void load(String key, HashMap<String, Integer> map) {
        map.clear();
        Map<String, Object> all = SPUtils.getAll(SP_FILE + "_" + key);
        if (all == null) {
            return;
        }
        for (Map.Entry<String, Object> entry : all.entrySet()) {
            if (entry.getValue() instanceof Integer) {
                map.put(entry.getKey(), (Integer) entry.getValue());
            }
        }
    }

    private void notifyChanged() {
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
    }
}
