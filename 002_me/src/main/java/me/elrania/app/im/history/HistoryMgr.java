package me.elrania.app.im.history;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.elrania.app.im.activity.CallRecordsDetailActivity;
import me.elrania.app.im.activity.HistoryItemDetailActivity;
import me.elrania.app.im.chat.voicemail.DtSmsVoicemailMessage;
import me.elrania.app.im.conversation.DTConversation;
import me.elrania.app.im.database.DBMessageManager;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.database.DBUtil;
import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.event.CallHistoryFirstLoadedEvent;
import me.elrania.app.im.event.FavoriteCallHistoryReadedEvent;
import me.elrania.app.im.event.UpdateCallHistoryEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DTBlockCallManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.manager.MultipleDeviceSyncManager;
import me.elrania.app.im.manager.UsageManager;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForMessage;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtCallRecordSyncMessage;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

import me.elrania.app.im.tracker.EventTracker;

public class HistoryMgr {

    public static final String TAG_CALL = "CALL";
    public static final String TAG_CALLIN = "CALLIN";
    public static final String TAG_CALLOUT = "CALLOUT";
    public static final String TAG_MESSAGEIN = "MESSAGE";
    public static final String TAG_MESSAGEOUT = "MESSAGE";
    public static final int HISTORY_LOAD_DAYS = 10;
    private static final String tag = "HistoryMgr";
    private static HistoryMgr instance;

    public static class DeleteCallHistoryAction {
        CallRecord callRecord;
        ArrayList<String> sessionIdList;
        boolean isMissedCall;

        private DeleteCallHistoryAction() {
        }
    }

    long lastNewestDayTimestamp;
    private boolean isLoadCompleted = false;
    private HashMap<String, HistoryCallItem> mHistoryCallItems = new HashMap<String, HistoryCallItem>();
    private HashMap<String, Integer> mUserUnreadCountMap = new HashMap<String, Integer>();
    private boolean isFirstLoad = true;
    private boolean firstLoadCompleted = false;
    private ArrayList<DeleteCallHistoryAction> mPendingDeleteCallHistoryActionList = new ArrayList<HistoryMgr.DeleteCallHistoryAction>();
    private ArrayList<CallRecord> mPendingSaveCallRecord = new ArrayList<CallRecord>();

    private volatile ArrayList<CallRecord> favoriteCallRecordList = new ArrayList<CallRecord>();

    private HistoryMgr() {
        initialize();
    }

    public static HistoryMgr getInstance() {
        if (null == instance) {
            synchronized (HistoryMgr.class) {
                if (instance == null) {
                    instance = new HistoryMgr();
                }
            }
        }

        return instance;
    }

    private void addUnreadCountOfUser(int count, String userId) {

        TZLog.i(tag, "addUnreadCountOfUser count " + count + " userId " + userId);
        if (count == 0) {
            return;
        }
        Integer oldCount = mUserUnreadCountMap.get(userId);
        if (oldCount == null) {
            mUserUnreadCountMap.put(userId, count);
        } else {
            int totalCount = oldCount.intValue() + count;
            TZLog.i(tag, "addUnreadCountOfUser oldCount = " + oldCount + " totalCount = " + totalCount);
            mUserUnreadCountMap.put(userId, oldCount + count);
        }
    }

    private void substractUnreadCountOfUser(int count, String userId) {

        TZLog.i(tag, "substractUnreadCountOfUser count " + count + " userId " + userId);
        int totalCount = 0;
        Integer oldCount = mUserUnreadCountMap.get(userId);
        if (oldCount != null) {
            totalCount = oldCount.intValue() - count;
            TZLog.i(tag, "substractUnreadCountOfUser oldCount = " + oldCount + " totalCount = " + totalCount);
        }

        if (totalCount <= 0) {
            mUserUnreadCountMap.remove(userId);
        } else {
            mUserUnreadCountMap.put(userId, totalCount);
        }

    }

    public ArrayList<CallRecord> getFavoriteCallRecordList () {
        return favoriteCallRecordList;
    }

    public boolean isMessageVoiceIn(String senderId) {
        TZLog.d(tag, DtAppInfo.getInstance().getUserID() + "local user=========");
        return !DtAppInfo.getInstance().getUserID().equals(senderId);
    }

    private void initialize() {
        TZLog.i(tag, "call history  initialize ");
        new AsyncTask<Void, Void, HashMap<String, HistoryCallItem>>() {

            @Override
            public HashMap<String, HistoryCallItem> doInBackground(Void... params) {
                initForHistoryLoader();
                HashMap<String, HistoryCallItem> hashMap = HistoryMgr.getInstance().loadHistoryDataFromDB();

                HashMap<String, HistoryCallItem> map = DTBlockCallManager.getInstance().getBlockCallItemFromDB();
                TZLog.i(tag, "getBlockCallItem, block call size:" + map.size());
                if (map.size() > 0) {
                    hashMap.putAll(map);
                }
                return hashMap;
            }

            @Override
            public void onPostExecute(HashMap<String, HistoryCallItem> result) {
                HistoryMgr.getInstance().addHistoryCallMap(result);
                setFirstLoadCompleted(true);
                calculateUserUnreadCount();
                HistoryMgr.getInstance().handlePendingDeleteCallHistoryItemAction();
                HistoryMgr.getInstance().addPendingCallRecordList();
                EventBus.getDefault().post(new CallHistoryFirstLoadedEvent());
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
            };
        }.execute();

    }

    private void calculateUserUnreadCount() {

        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter.next();

            String key = entry.getKey();
            if (key.startsWith(HistoryMgr.TAG_CALLIN)) {
                int unreadCount = entry.getValue().getUnreadCount() - entry.getValue().getLastReadMissedCallNum();

                TZLog.d(tag, "calculateUserUnreadCount userId = "
                        + entry.getValue().getCallRecord().getCallId() + " unreadCount " + unreadCount + " totalCount = "
                        + entry.getValue().getUnreadCount() + " hasReaded " + entry.getValue().getLastReadMissedCallNum());

                if (entry.getValue().getCallRecord().getCallType() == 0) {
                    TZLog.d(tag, "calculateUserUnreadCount add unreadCount  " + unreadCount + " user "
                            + entry.getValue().getCallRecord().getCallId());
                    if (unreadCount > 0) {
                        addUnreadCountOfUser(unreadCount, entry.getValue().getCallRecord().getCallId());
                    }

                }

            }
        }
    }

    private void initForHistoryLoader() {
        lastNewestDayTimestamp = computeInitLatestTime(0, false);
        TZLog.d(tag, "lastNewestDayTimestamp:" + DBUtil.formatDate(lastNewestDayTimestamp));
    }

    public long computeInitLatestTime(long earlyTimestamp, boolean includeItSelf) {

        long lastTimeRecord = DBUtil.getLatestTimestampRecord(earlyTimestamp, includeItSelf);
        long lastTimeVoiceMessage = DBUtil.getLatestTimestampVoiceMessage(earlyTimestamp, includeItSelf);

        long lastLoadedDayTime = 0;
        if (lastTimeRecord == 0 && lastTimeVoiceMessage != 0) {
            lastLoadedDayTime = lastTimeVoiceMessage;

        } else if (lastTimeVoiceMessage == 0 && lastTimeRecord != 0) {
            lastLoadedDayTime = lastTimeRecord;
        } else if (lastTimeVoiceMessage != 0 && lastTimeRecord != 0) {
            if (lastTimeRecord >= lastTimeVoiceMessage) {
                lastLoadedDayTime = lastTimeRecord;
            } else {
                lastLoadedDayTime = lastTimeVoiceMessage;
            }
        } else {
            //两类数据均不存在
            TZLog.d(tag, "no call and voice message data to loaded....");
            lastLoadedDayTime = 0;
            return lastLoadedDayTime;
        }
        return lastLoadedDayTime;
    }

    public boolean isLoadCompeleted() {
        return isLoadCompleted;
    }

    public HashMap<String, HistoryCallItem> loadHistoryDataFromDB() {
        HashMap<String, HistoryCallItem> hashMap = new HashMap<String, HistoryCallItem>();

        try {
            if (isFirstLoad) {
                isFirstLoad = false;
            }

            TZLog.i(tag, "loadHistoryDataFromDB isLoadCompleted " + isLoadCompleted);

            long startTime = 0;
            long endTime = 0;
            for (int i = 0; i < HISTORY_LOAD_DAYS && (!isLoadCompleted); i++) {
                startTime = DBUtil.getCurrentTimeStart(lastNewestDayTimestamp);
                endTime = DBUtil.getCurrentTimeEnd(lastNewestDayTimestamp);
                TZLog.d(tag, "yy day begin:" + DBUtil.formatDate(startTime) + " day end:" + DBUtil.formatDate(endTime));
                HashMap<String, HistoryCallItem> oneDayMap = DBUtil.readOneDayRecord(startTime, endTime, false);

                if (oneDayMap != null && oneDayMap.size() > 0) {
                    hashMap.putAll(oneDayMap);
                }
                TZLog.d(tag, "numdays=" + (i + 1));

                lastNewestDayTimestamp = computeInitLatestTime(startTime, true);
                if (lastNewestDayTimestamp == 0) {
                    isLoadCompleted = true;
                }
            }
        } catch (Exception e) {

        }

        return hashMap;
    }

    public static ArrayList<CallRecord> getOneMonthCallHistory() {
        ArrayList<CallRecord> records = new ArrayList<CallRecord>();

        // get one month ago
        long today = System.currentTimeMillis();
        long oneMonthAgo = today - 30L * 24 * 60 * 60 * 1000;

        String rawQuery = "SELECT * FROM history_call where starttime>"
                + oneMonthAgo + " " +
                "group by callId " +
                "order by starttime desc";
        DatabaseManager databaseManager = DatabaseManager.getInstance();
        Cursor cursor = databaseManager.getSqliteDB().rawQuery(rawQuery, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String callId = cursor.getString(cursor.getColumnIndex("callId"));
                ErrorReporter.assertNotNull("callid should not be null", callId);
                if (callId == null) {
                    continue;
                }
                int callMotionType = cursor.getInt(cursor.getColumnIndex("type"));
                CallMotion callMotion = CallMotion.values()[callMotionType];
                int callType = cursor.getInt(cursor.getColumnIndex("reserved1"));
                // private phone number
                String toPrivatePhoneNumber = cursor.getString(cursor.getColumnIndex("reserved2"));
                long startTime = cursor.getLong(cursor.getColumnIndex("starttime"));
                int isGroupCall = cursor.getInt(cursor.getColumnIndex("isGroupCall"));
                CallRecord crd = new CallRecord();
                crd.setCallId(callId);
                crd.setStartTime(startTime);
                crd.setCallType(callType);
                crd.setCallMotion(callMotion);
                crd.setToPrivatePhoneNumber(toPrivatePhoneNumber);
                crd.setGroupCall(isGroupCall != 0);
                records.add(crd);
            }
        }
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }

        return records;
    }

    public String getKey (CallRecord callRecord) {
        String key = "";
        if (callRecord == null) {
            return key;
        }

        if (callRecord.getCallType() == 5) {
            return "BlockCallKey";
        }

        key = getKey(DBUtil.isCallIn(callRecord.getCallMotion()), DBUtil.getYearMonthDay(callRecord.getStartTime()),
                callRecord.getCallId(), callRecord.getCallType(), callRecord.getToPrivatePhoneNumber());

        return key;
    }

    public String getKey (boolean isCallIn, String dateText, String callId, int callType, String privateNumber) {
        String key = "";
        boolean call;
        call = isCallIn;
        if (call) {
            key += TAG_CALLIN;
        } else {
            key += TAG_CALLOUT;
        }

        key += dateText;
        key += callId;
        key += callType;

        if (privateNumber != null && !privateNumber.isEmpty()) {
            key += privateNumber;
        }

        return key;
    }

    public HashMap<String, HistoryCallItem> getHistoryCalls() {
        return mHistoryCallItems;
    }

    public void addHistoryCallMap(HashMap<String, HistoryCallItem> map) {
        if (map == null || map.size() == 0) {
            return;
        }
        mHistoryCallItems.putAll(map);
    }

    public void addPendingCallRecordList() {

        TZLog.i(tag, "addPendingCallRecordList size " + mPendingSaveCallRecord.size());
        for (int i = 0; i < mPendingSaveCallRecord.size(); i++) {
            saveRecord(mPendingSaveCallRecord.get(i));
        }
    }

    public void deleteCallHistoryItem(boolean isDirectCall, boolean isMissedCall, long startTime,
                                      long endTime, ArrayList<String> sessionIdList, String callId,
                                      String privateNumber, int callType) {
        CallRecord callRecord = new CallRecord();
        callRecord.setCallId(callId);
        callRecord.setToPrivatePhoneNumber(privateNumber);

        if (isDirectCall) {
            callRecord.setCallMotion(CallMotion.CALL_IN);
        } else {
            callRecord.setCallMotion(CallMotion.CALL_OUT);
        }
        callRecord.setStartTime(startTime);
        callRecord.setEndTime(endTime);
        callRecord.setCallType(callType);

        if (isFirstLoadCompleted()) {
            deleteCallHistoryItem(callRecord, sessionIdList, isMissedCall);
        } else {
            TZLog.i(tag, "deleteCallHistoryItem history data has not loaded "
                    + "callId = " + callRecord.getCallId());
            DeleteCallHistoryAction deleteCallHistoryAction = new DeleteCallHistoryAction();
            deleteCallHistoryAction.callRecord = callRecord;
            deleteCallHistoryAction.sessionIdList = sessionIdList;
            deleteCallHistoryAction.isMissedCall = isMissedCall;
            mPendingDeleteCallHistoryActionList.add(deleteCallHistoryAction);
        }
    }

    public void handlePendingDeleteCallHistoryItemAction() {
        for (DeleteCallHistoryAction action : mPendingDeleteCallHistoryActionList) {
            deleteCallHistoryItem(action.callRecord, action.sessionIdList, action.isMissedCall);
        }

        mPendingDeleteCallHistoryActionList.clear();
    }

    private void deleteCallHistoryItem(CallRecord callRecord, ArrayList<String> sessionIdList, boolean isMissedCall) {
        String key = HistoryMgr.getInstance().getKey(callRecord);
        TZLog.d(tag, "deleteCallHistoryItem key= " + key + " size = " + mHistoryCallItems.size() + " isMissed = " + isMissedCall);
        HistoryMgr.getInstance().removeCallHistoryItemByKey(key);
        TZLog.d(tag, "deleteCallHistoryItem key= " + key + " after remove size = " + mHistoryCallItems.size());
        // delete history record
        DatabaseManager.getInstance().deleteHistoryCallOneDay(callRecord, isMissedCall);

        // delete session id list
        DatabaseManager.getInstance().deleteCallParticipatnsBySessionIdList(sessionIdList);

        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_HISOTRY));
    }

    public void deleteOneDayCallRecord(HistoryCallItem item, boolean isMissed) {
        TZLog.d(tag, "deleteOneDayCallRecord isMissed = " + isMissed);
        CallRecord callRecord = item.getCallRecord();
        ArrayList<String> sessionIdList = new ArrayList<String>();
        if (callRecord == null) {
            return;
        }

        if (isMissed) {
            // only the missed calls of this day are dropped
            item.setTotalcount(item.getTotalcount() - item.getUnreadCount());
            item.setUnreadCount(0);
            HistoryMgr.getInstance().deleteHistoryMapStructForNoUse();
        } else {
            String key = HistoryMgr.getInstance().getKey(callRecord);
            TZLog.d(tag, "deleteOneDayCall key=" + key);
            HistoryMgr.getInstance().removeCallHistoryItemByKey(key);
            sessionIdList = DBUtil.getOneDaySessionsFromCall(callRecord.getCallId(), callRecord.getStartTime());
            DatabaseManager.getInstance().deleteCallParticipatnsBySessionIdList(sessionIdList);
        }

        DatabaseManager.getInstance().deleteHistoryCallOneDay(callRecord, isMissed);
        MultipleDeviceSyncManager.getInstance().syncDeleteCallHistoryItem(callRecord, sessionIdList, isMissed);
        createHistoryFavoriteList();
    }

    public void saveRecord(CallRecord callRecord) {

        ErrorReporter.assertNotNull("call id should not be null", callRecord.getCallId());
        if (callRecord.getCallId() == null) {
            TZLog.e(tag, "saveRecord call id is null");
            return;
        }

        if (!HistoryMgr.getInstance().isFirstLoadCompleted()) {
            TZLog.i(tag, "saveRecord callType " + callRecord.getCallType() + " callid " + callRecord.getCallType()
                    + " callMotion " + callRecord.getCallMotion() + " call sessionId " + callRecord.getCallSessionId());
            mPendingSaveCallRecord.add(callRecord);
            return;
        }

        insertDBAndUpdateMemHistory(callRecord, false, null);
        
        UsageManager.getInstance().computeCallMillLong(callRecord);
        sendSynHistoryMessage(callRecord);
        createHistoryFavoriteList();
        if (callRecord.getCallType() == 0) {

            if (callRecord.getCallMotion() == CallMotion.CALL_MISSED) {
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
            }
        } else if (callRecord.getCallType() == 1
                || callRecord.getCallType() == 4
                || callRecord.getCallType() == 2
                || callRecord.getCallType() == 3
                || callRecord.getCallType() == 6) {

            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UPLOAD_ELRANIA_PSTN_CALL_RECORD_LIST));
        }
    }

    /**
     * copyed from saveRecord, but do not syn to other device
     */
    public void saveRecordWithoutSyn(CallRecord callRecord) {

        ErrorReporter.assertNotNull("call id should not be null", callRecord.getCallId());
        if (callRecord.getCallId() == null) {
            EventTracker.getInstance().reportError("saveRecordWithoutSyn call is is null", false);
            return;
        }

        insertDBAndUpdateMemHistory(callRecord, false, null);
        UsageManager.getInstance().computeCallMillLong(callRecord);
        createHistoryFavoriteList();

        if (callRecord.getCallType() == 0) {

            if (callRecord.getCallMotion() == CallMotion.CALL_MISSED) {
                // Update missed call count immediately
                DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));
            }
        } else if (callRecord.getCallType() == 1 || callRecord.getCallType() == 4
                || callRecord.getCallType() == 2
                || callRecord.getCallType() == 3
                || callRecord.getCallType() == 6) {

            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UPLOAD_ELRANIA_PSTN_CALL_RECORD_LIST));
        }

    }

    public void updateUnreadHistoryStatusInMemory(String callId, String privatePhoneNumber) {

        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter.next();

            HistoryCallItem value = entry.getValue();
            String key = entry.getKey();

            if (key.startsWith(HistoryMgr.TAG_CALLIN) && value.getCallRecord().getCallMotion() == CallMotion.CALL_MISSED &&
                    value.getCallRecord().getCallType() == 4 && value.getCallRecord().getCallId().equals(callId) &&
                    value.getCallRecord().getToPrivatePhoneNumber().equals(privatePhoneNumber)) {
                value.getCallRecord().setIsRead(1);

                if (value.getUnreadCount() > 0) {

                    value.setUnreadCount(0);
                    value.setLastReadMissedCallNum(0);
                }
            }
        }
    }

    public void updateCallIdUnreadHistoryStatusInMemory(String callId) {
        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter.next();

            HistoryCallItem value = entry.getValue();
            String key = entry.getKey();

            if (key.startsWith(HistoryMgr.TAG_CALLIN) && value.getCallRecord().getCallMotion() == CallMotion.CALL_MISSED &&
                    value.getCallRecord().getCallType() == 4 && value.getCallRecord().getCallId().equals(callId)) {
                entry.getValue().getCallRecord().setIsRead(1);
            }
        }

    }

    private void insertDBAndUpdateMemHistory(CallRecord record, boolean isVoiceMessage,
                                               DTMessage dtMessage) {

        HistoryCallItem historyCallItem = new HistoryCallItem();
        historyCallItem.setVoiceMessage(isVoiceMessage);
        if (isVoiceMessage) {
            if (dtMessage != null) {
                historyCallItem.setDtMessage(dtMessage);
                historyCallItem.setTitle(ToolsForMessage.GetNameForHistoryUserId(Long.valueOf(dtMessage.getConversationUserId())));
                insertHistoryStructOfVoiceMessage(historyCallItem);
            }
        } else {
            if (record != null) {
                historyCallItem.setCallRecord(record);
                historyCallItem.setTitle(historyCallItem.getCallRecord().getTitle());
                historyCallItem.setVoiceMail(record.hasVoiceMail());
                historyCallItem.setRecroding(record.getRecordingCount() > 0);
                if (record.getCallType() == 0 && record.getIsRead() == 0
                        && record.getCallMotion() == CallMotion.CALL_MISSED) {

                    TZLog.i(tag, "insertDBAndUpdateMemHistory add 1 unread count userId = " + record.getCallId()
                            + " sessionId " + record.getCallSessionId() + " startTime = " + record.getStartTime());
                    addUnreadCountOfUser(1, record.getCallId());
                }

                insertMapHistoryStruct(historyCallItem);
                DatabaseManager.getInstance().insertHistoryCall(record);
                DatabaseManager.getInstance().insertHistroyCallParticipant(record);

            }

        }

    }

    private HistoryCallItem updateHistoryCallItem(CallRecord callRecord) {
        final String key = getKey(callRecord);
        // Called on the database thread. The history map belongs to the main thread, so the
        // removal runs there, ahead of the update event that puts the reloaded item back.
        DTApplication.getInstance().getHandler().postAtFrontOfQueue(new Runnable() {
            @Override
            public void run() {
                removeCallHistoryItemByKey(key);
            }
        });

        // Reload the history call item from database
        long startTime = DBUtil.getCurrentTimeStart(callRecord.getStartTime());
        long endTime = DBUtil.getCurrentTimeEnd(callRecord.getStartTime());
        HistoryCallItem historyCallItem = DBUtil.getHistoryCallItem(startTime, endTime, callRecord.getCallId());

        return historyCallItem;
    }

    private void removeCallHistoryItemByCallId(long callId) {

        TZLog.d(tag, " delete history call in cache " + callId);

        ArrayList<String> deleteList = new ArrayList<String>();
        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter.next();

            String key = entry.getKey();
            HistoryCallItem item = entry.getValue();
            CallRecord callRecord = item.getCallRecord();
            if (callRecord != null) {
                if (Long.toString(callId).equals(callRecord.getCallId())) {
                    deleteList.add(key);
                }
            }
        }

        for (String key : deleteList) {
            mHistoryCallItems.remove(key);
        }

    }

    public void removeCallHistoryItemByKey(String key) {
        TZLog.d(tag, "removeCallHistoryItemByKey size = " + mHistoryCallItems.size());
        mHistoryCallItems.remove(key);
        TZLog.d(tag, "removeCallHistoryItemByKey after delete size = " + mHistoryCallItems.size());
    }

    public void clearBlockedCallItem() {
        removeCallHistoryItemByKey("BlockCallKey");

    }

    public void clearHistoryCall(boolean isClearEmptyCall) {

        if (isClearEmptyCall) {

            Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter
                        .next();

                HistoryCallItem item = entry.getValue();
                String key = entry.getKey();

                if (key.startsWith(HistoryMgr.TAG_CALLIN) && entry.getValue().getUnreadCount() != 0) {
                    item.setTotalcount(item.getTotalcount() - item.getUnreadCount());
                    item.setUnreadCount(0);
                }
            }

            HistoryMgr.getInstance().deleteHistoryMapStructForNoUse();
            DatabaseManager.getInstance().clearHistoryCall(true);

        } else {
            mHistoryCallItems.clear();
            DatabaseManager.getInstance().clearHistoryCall(false);
            DatabaseManager.getInstance().clearHistoryParticipantCall();
            DTBlockCallManager.getInstance().clearBlockedCalls(true);
        }
    }

    public void clearFavoriteCallRecordList() {
        favoriteCallRecordList.clear();
    }

    public void clearHistoryInboundCallByPrivateNumber(String selNum) {

        if (selNum == null) {
            return;
        }
        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter
                    .next();

            HistoryCallItem item = entry.getValue();
            if (item.getCallRecord() == null) {
                continue;
            }

            if (!selNum.equals(item.getCallRecord().getToPrivatePhoneNumber())) {
                continue;
            }

            iter.remove();

        }

        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));

        DatabaseManager.getInstance().clearHistoryInboundCallByPrivateNumber(selNum);

    }

    public void clearHistoryVoiceMessage(boolean isClearEmptyVoice) {

        if (isClearEmptyVoice) {
            DatabaseManager.getInstance().deleteVoiceMessageAll(true);
            Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
            while (iter.hasNext()) {
                @SuppressWarnings("unchecked")
                Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter
                        .next();

                HistoryCallItem item = entry.getValue();
                String key = entry.getKey();
                if (key.startsWith(HistoryMgr.TAG_MESSAGEOUT)) {

                    DTMessage message = item.getDtMessage();
                    if (message != null) {

                        int result = DBUtil.checkNewestVoiceMessageIsInForUpdateUI(message.getConversationUserId(), message.getMsgTimestamp());
                        if (result == -1) {
                            // empty message remove from list
                            iter.remove();
                        } else if (result == 1) {
                            //receive
                            message.setSenderId("");
                        } else {
                            // send
                            message.setSenderId(DtAppInfo.getInstance().getUserID());
                        }
                    }
                }
            }

        } else {
            DatabaseManager.getInstance().deleteVoiceMessageAll(false);
        }
    }

    public void deleteHistoryByCallId(long callId) {
        TZLog.d(tag, "delete history call by id " + callId);
        HistoryMgr.getInstance().removeCallHistoryItemByCallId(callId);
        // delete history record
        DatabaseManager.getInstance().deleteHistoryCallByCallId(String.valueOf(callId));

        // delete session id list
        DatabaseManager.getInstance().deleteCallParticipantsByUserId(String.valueOf(callId));
        
        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_HISOTRY));
    }

    public void addHistoryCallItemToMap(HistoryCallItem item) {
        if (item == null || item.getCallRecord() == null) {
            return;
        }
        String key = getKey(item.getCallRecord());
        mHistoryCallItems.put(key, item);
    }

    public int getUnreadCallCount(String userId) {
        if (userId == null) {
            return 0;
        }

        Integer unreadCount = mUserUnreadCountMap.get(userId);
        if (unreadCount != null) {
            return unreadCount.intValue();
        }

        return 0;
    }

    public void clearUnreadCountOfAllUsers() {
            mUserUnreadCountMap.clear();
    }

    /**
     * Get the number of unread missed calls over all incoming call items.
     *
     * @return unread missed call count
     */
    public int getUnreadHistoryCount() {

        int unreadCount = 0;
        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter
                    .next();
            HistoryCallItem item = entry.getValue();
            String key = entry.getKey();

            if (key.startsWith(HistoryMgr.TAG_CALLIN) && item.getCallRecord().getIsRead() == 0) {

                unreadCount += item.getUnreadCount() - item.getLastReadMissedCallNum();

            }

        }

        return unreadCount;
    }

    public void deleteHistoryMapStructForNoUse() {
        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter.next();
            if (entry.getKey().startsWith(HistoryMgr.TAG_CALL)) {
                if (entry.getValue().getTotalcount() == 0) {
                    TZLog.d(tag, "delete key for no use====" + entry.getKey());
                    if (entry.getValue().getCallRecord() != null) {
                        DatabaseManager.getInstance().deleteHistoryCallOneDay(entry.getValue().getCallRecord(), false);
                    }
                    iter.remove();
                }
            }
        }
    }

    public void insertHistoryStructOfVoiceMessage(HistoryCallItem historyCallItem) {
        DTMessage message = historyCallItem.getDtMessage();
        boolean isIn = isMessageVoiceIn(message.getSenderId());
        String key = HistoryMgr.TAG_MESSAGEIN + DBUtil.getYearMonthDay(message.getMsgTimestamp()) + message.getConversationUserId();

        if (!DBUtil.isKeyExist(key)) {
            mHistoryCallItems.put(key, historyCallItem);

        } else {
            HistoryCallItem item = mHistoryCallItems.get(key);
            if (item == null) {
                mHistoryCallItems.put(key, historyCallItem);
                return;
            }
            item.getDtMessage().setMsgTimestamp(message.getMsgTimestamp());
            item.getDtMessage().setSenderId(message.getSenderId());
            item.setTitle(historyCallItem.getTitle());
        }
    }

    public void insertMapHistoryStruct(HistoryCallItem historyCallItem) {
        ErrorReporter.assertNotNull("item is null", historyCallItem);
        if (historyCallItem == null) {
            return;
        }
        ErrorReporter.assertNotNull("call record is null", historyCallItem.getCallRecord());
        if (historyCallItem.getCallRecord() == null) {
            return;
        }

        String key = getKey(historyCallItem.getCallRecord());
        TZLog.d(tag, "insertMapHistoryStruct key = " + key);

        if (!DBUtil.isKeyExist(key)) {
            TZLog.d(tag, "keyNotExist, insert new one");
            historyCallItem.setTotalcount(historyCallItem.getTotalcount() + 1);
            if (DBUtil.isCallMissedType(historyCallItem.getCallRecord().getCallMotion())
                    || DBUtil.isCallForwardType(historyCallItem.getCallRecord().getCallMotion())) {

                historyCallItem.setUnreadCount(historyCallItem.getUnreadCount() + 1);
            }
            mHistoryCallItems.put(key, historyCallItem);
        } else {

            TZLog.d(tag, "keyIsExist,  update it");
            HistoryCallItem item = mHistoryCallItems.get(key);
            if (DBUtil.isCallMissedType(historyCallItem.getCallRecord().getCallMotion())
                    || DBUtil.isCallForwardType(historyCallItem.getCallRecord().getCallMotion())) {
                item.setUnreadCount(item.getUnreadCount() + 1);
            }

            item.setTotalcount(item.getTotalcount() + 1);

            if (item.getCallRecord().getStartTime() > historyCallItem.getCallRecord().getStartTime()) {
                return;
            }
            item.setTitle(historyCallItem.getCallRecord().getTitle());

            if (historyCallItem.hasRecroding()) {
                item.setRecroding(historyCallItem.hasRecroding());
            }

            if (historyCallItem.hasVoiceMail()) {
                item.setVoiceMail(historyCallItem.hasVoiceMail());
            }

            item.setCallRecord(historyCallItem.getCallRecord());
        }
    }

    public void createHistoryFavoriteList () {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<CallRecord> callRecords = getOneMonthCallHistory();

                Collections.sort(callRecords, new Comparator<CallRecord>() {
                    @Override
                    public int compare(CallRecord lhs, CallRecord rhs) {
                        return Long.compare(rhs.getStartTime(), lhs.getStartTime());
                    }
                });

                favoriteCallRecordList = callRecords;
                EventBus.getDefault().post(new FavoriteCallHistoryReadedEvent());
            }
        });

    }

    public void setFirstLoadCompleted(boolean isOK) {
        firstLoadCompleted = isOK;
    }

    /**
     * Stores a call record synced from another device and refreshes the history.
     */
    public void receiveSynHistoryMessage(DTMessage dtMsg) {

        DtCallRecordSyncMessage message = (DtCallRecordSyncMessage) dtMsg;

        try {
            CallRecord record = new CallRecord();
            JSONObject jsnobject = new JSONObject(message.getJsonRep());
            record.initWithJsonRepresentation(jsnobject);

            ErrorReporter.assertNotNull("call id should not be null", record.getCallId());
            if (record.getCallId() == null) {
                EventTracker.getInstance().reportError("receiveSynHistoryMessage callId is null", false);
                return;
            }

            insertDBAndUpdateMemHistory(record, false, null);

            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_HISOTRY));

        } catch (JSONException e) {
            e.printStackTrace();
            TZLog.d(tag, e.toString());
        }
    }

    public void sendSynHistoryMessage(CallRecord record) {
        if (record.getCallMotion() == CallMotion.CALL_MISSED || record.getCallMotion() == CallMotion.CALL_FORWARD) {
            return;
        }

        DtCallRecordSyncMessage syncRecord = new DtCallRecordSyncMessage();
        syncRecord.setJsonRep(record.jsonRepresentation().toString());
        syncRecord.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        syncRecord.setGroupChat(record.isGroupCall());
        syncRecord.setConversationUserId(DtAppInfo.getInstance().getUserID());

        syncRecord.setSenderId(DtAppInfo.getInstance().getUserID());
        TpClient.getInstance().sendMessage(syncRecord);
        TZLog.d(tag, record.jsonRepresentation().toString());
    }

    public void showRecordDetail(HistoryCallItem item, Activity activity) {

        CallRecord record = item.getCallRecord();
        if (record.getCallType() == 0) {
            Intent intent = new Intent(activity, HistoryItemDetailActivity.class);
            intent.putExtra("callrecord", record);
            intent.putExtra("ismissed", false);
            intent.putExtra("title", item.getTitle());
            activity.startActivity(intent);
        } else if (record.getCallType() == 1
                || record.getCallType() == 4
                || record.getCallType() == 2
                || record.getCallType() == 3
                || record.getCallType() == 6) {
            Bundle bundle = new Bundle();

            bundle.putString("RawPhoneNum", record.getCallId());
            bundle.putInt("callType", record.getCallType());
            bundle.putString("private_number", record.getToPrivatePhoneNumber());
            bundle.putSerializable("CallRecord", record);
            bundle.putBoolean("isMissed", false);
            bundle.putBoolean("hasRecording", item.hasRecroding());

            Intent intent = new Intent(activity, CallRecordsDetailActivity.class);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        }

        record.setIsRead(1);
        int unreadCount = item.getUnreadCount() - item.getLastReadMissedCallNum();
        if (record.getCallType() == 0 && record.getCallMotion() == CallMotion.CALL_MISSED) {
            substractUnreadCountOfUser(unreadCount, item.getCallRecord().getCallId());
        }

        item.setLastReadMissedCallNum(item.getUnreadCount());

        DatabaseManager.getInstance().updateHistoryCallIsRead(record);

        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.REFRESH_UNREAD_NUM));

    }

    public boolean isFirstLoadCompleted() {

        if (firstLoadCompleted == true) {
            return true;
        } else {
            return false;
        }
    }

    public void setFirstLoad(boolean isFirst) {
        isFirstLoad = isFirst;
    }

    public void updateHistoryName() {

        Iterator<?> iter = mHistoryCallItems.entrySet().iterator();
        while (iter.hasNext()) {
            @SuppressWarnings("unchecked")
            Map.Entry<String, HistoryCallItem> entry = (Map.Entry<String, HistoryCallItem>) iter
                    .next();

            HistoryCallItem item = entry.getValue();
            if (item.isVoiceMessage()) {
                item.setTitle(ToolsForMessage.GetNameForHistoryUserId(Long.valueOf(item.getDtMessage()
                        .getConversationUserId())));
            } else {
                item.setTitle(item.getCallRecord().getTitle());
            }

        }
    }

    public void onReceivedVoiceMail(String callSessionId, boolean hasVoicemail, DtSmsVoicemailMessage message) {
        TZLog.d(tag, "onReceivedVoiceMail, call session id: " + callSessionId);

        if (callSessionId == null || callSessionId.isEmpty() || "0".equals(callSessionId)) {
            return;
        }

        if (!mHistoryCallItems.isEmpty()) {
            for (Map.Entry<String, HistoryCallItem> entry : mHistoryCallItems.entrySet()) {
                HistoryCallItem historyCallItem = entry.getValue();
                CallRecord callRecord = historyCallItem.getCallRecord();
                if (callRecord != null && callSessionId.equals(callRecord.getCallSessionId())) {
                    callRecord.setVoiceMail(hasVoicemail);
                    callRecord.setVoicemailMessage(message);
                    historyCallItem.setVoiceMail(hasVoicemail);
                    break;
                }
            }
        }


        DatabaseManager.getInstance().updateHistoryCallHasVoiceMail(callSessionId, hasVoicemail);
    }

    public void updateCallRecordByDeleteVoicemail(final DTConversation conversation) {
        if (conversation == null) {
            return;
        }
        if (conversation.getConversationType() != 3) {
            return;
        }
        final int defaultType = 592;
        DBMessageManager.getConversationMessagesCountByType(conversation.getConversationId(), defaultType);
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<DTMessage> messageList =  DBMessageManager.getConversationMessageByType(conversation
                        .getConversationId(), defaultType);

                if (messageList != null && !messageList.isEmpty()) {
                    ArrayList<HistoryCallItem> updateItems = new ArrayList<HistoryCallItem>();
                    for (DTMessage message : messageList) {
                        DtSmsVoicemailMessage dtSmsVoicemailMessage = (DtSmsVoicemailMessage)message;
                        DatabaseManager.getInstance().updateHistoryCallHasVoiceMail(dtSmsVoicemailMessage.getCallSessionId(), false);
                        CallRecord callRecord = DBUtil.getCallRecordBySessionId(dtSmsVoicemailMessage.getCallSessionId());
                        if (callRecord != null) {
                            HistoryCallItem historyCallItem = updateHistoryCallItem(callRecord);
                            if (historyCallItem != null) {
                                updateItems.add(historyCallItem);
                            }
                        }
                    }
                    if (!updateItems.isEmpty()) {
                        EventBus.getDefault().post(new UpdateCallHistoryEvent(updateItems));
                    }

                }
            }
        });
    }

    public void updateCallRecordByDeleteAllVoicemail() {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                ArrayList<CallRecord> callRecords = DBUtil.getAllVoicemailCallRecord();
                if (callRecords != null && !callRecords.isEmpty()) {
                    DBUtil.clearAllCallRecordVoiecmailFlag();
                    ArrayList<HistoryCallItem> updateItems = new ArrayList<HistoryCallItem>();
                    for (CallRecord callRecord : callRecords) {
                        HistoryCallItem historyCallItem =  updateHistoryCallItem(callRecord);
                        if (historyCallItem != null) {
                            updateItems.add(historyCallItem);
                        }
                    }
                    if (!updateItems.isEmpty()) {
                        EventBus.getDefault().post(new UpdateCallHistoryEvent(updateItems));
                    }

                }
            }
        });

    }

    public void updateCallRecordByDeleteVoicemail(final String callSessionId) {
        if (callSessionId == null || callSessionId.isEmpty()) {
            return;
        }
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CallRecord callRecord = DBUtil.getCallRecordBySessionId(callSessionId);
                if (callRecord != null) {
                    DatabaseManager.getInstance().updateHistoryCallHasVoiceMail(callSessionId, false);
                    callRecord.setVoiceMail(false);
                    callRecord.setVoicemailMessage(null);
                    HistoryCallItem historyCallItem = updateHistoryCallItem(callRecord);
                    if (historyCallItem != null) {
                        ArrayList<HistoryCallItem> items = new ArrayList<HistoryCallItem>();
                        items.add(historyCallItem);
                        EventBus.getDefault().post(new UpdateCallHistoryEvent(items));
                    }
                }
            }
        });
    }

    public void updateCallRecordByDeleteRecroding(final String transactionId) {
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                CallRecord callRecord = DBUtil.getCallRecordByTransaction(transactionId);
                if (callRecord != null) {
                    int recordingCount = callRecord.getRecordingCount() - 1;
                    callRecord.setRecordingCount(recordingCount);
                    DatabaseManager.getInstance().updateHistoryCallRecordingCount(recordingCount, transactionId);
                    HistoryCallItem historyCallItem = updateHistoryCallItem(callRecord);
                    if (historyCallItem != null) {
                        ArrayList<HistoryCallItem> updateItems = new ArrayList<HistoryCallItem>();
                        updateItems.add(historyCallItem);
                        EventBus.getDefault().post(new UpdateCallHistoryEvent(updateItems));
                    }
                }
            }
        });
    }
}
