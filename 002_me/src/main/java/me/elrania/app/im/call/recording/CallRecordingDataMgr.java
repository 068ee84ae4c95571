/*
 * Keeps an in-memory copy of the user's call recordings, as a list plus a map keyed by the
 * recording id as a string, and syncs it with the local recording database and the server. A
 * server response goes to checkListForInsertDB, which posts a database insert on the DB thread;
 * back on the main thread sendBroadcast(TYPE_INSERT_FINISH) calls readTable(TYPE_RE_READ), which
 * rebuilds the list and map, drops expired recordings, and then checks expiry reminders. Lifetimes
 * are counted from each item's saveTime, the local time when the server data was received.
 */
package me.elrania.app.im.call.recording;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.datatype.DTDeleteCallRecordingCmd;
import me.elrania.app.im.datatype.DTResignCallRecordingURLCmd;
import me.elrania.app.im.event.OnGetCallRecordingEvent;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.datatype.DTGetUserCallRecordingsResponse;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.AsyncTask;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.tracker.EventTracker;

public class CallRecordingDataMgr {
    private static String tag = "CallRecordingDataMgr";
    /**
     * Volatile, so the double-checked creation in getInstance never hands out a half-built
     * instance.
     */
    private static volatile CallRecordingDataMgr instance;
    /**
     * ListData and MapData must hold the same items; addToList, removeToList and clearForList
     * change both together.
     */
    private ArrayList<CallRecordingItem> ListData = new ArrayList<CallRecordingItem>();
    private Map<String, CallRecordingItem> MapData = new HashMap<String, CallRecordingItem>();

    public static final int TYPE_INIT = 1;
    public static final int TYPE_RE_READ = 2;
    public static final int TYPE_INSERT_FINISH = 3;
    public static final int TYPE_LOGIN = 4;

    public static CallRecordingDataMgr getInstance() {
        if (instance == null) {
            synchronized (CallRecordingDataMgr.class) {
                if (instance == null)
                    instance = new CallRecordingDataMgr();
            }
        }
        return instance;
    }

    /**
     * Checks whether the item's signed URL will stay valid for more than 30 seconds. For example,
     * signLifeTime 3600 with saveTime 3590 s ago leaves 3600000 - 3590000 = 10000 ms, which is not
     * above 30000, so this returns false and asks the server to re-sign.
     */
    public static boolean IsCanSignForSignLifeTime(CallRecordingItem item) {
        if (item == null) {
            return false;
        }

        // A saveTime of 0 means the item has no usable base time, so the URL is treated as
        // unusable without asking for a re-sign.
        if (item.getSaveTime() == 0) {
            TZLog.d(tag, "IsCanSignForSignLifeTime...item.getSaveTime() == 0");
            return false;
        }

        long saveTimeLong = item.getSaveTime();
        // signLifeTime is in seconds; the product is in milliseconds so it can be compared with
        // the clock.
        long signLifeTimeLong = item.signLifeTime * 1000L;

        long nowTimeLong = System.currentTimeMillis();
        long temp = signLifeTimeLong - (nowTimeLong - saveTimeLong);
        TZLog.d(tag, "IsCanSignForSignLifeTime..." +
                "recordID=" + item.recordingId +
                "; signLifeTimeLong=" + signLifeTimeLong +
                "; nowTimeLong=" + nowTimeLong +
                "; saveTimeLong=" + saveTimeLong +
                "; temp=" + temp
        );
        if (temp > 30000L) {
            return true;
        } else {
            // Asking for a re-sign has a side effect: a command goes to the server, but only while
            // connected. The caller still gets false and must wait for the new URL.
            resignCallRecordingURL(item.recordingId);
            return false;
        }
    }

    public static String getTag() {
        return tag;
    }

    //重新签名录音URL
    public static void resignCallRecordingURL(long recordID) {
        // When offline nothing is sent, not even the tracking event, and no retry is queued here.
        if (AppConnectionManager.getInstance().isAppConnectedWithServer()) {
            TZLog.i(tag, "resignCallRecordingURL...recordID=" + recordID);
            EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_resign_url", "recordID", recordID);
            DTResignCallRecordingURLCmd resignCallRecordingURLCmd = new DTResignCallRecordingURLCmd();
            resignCallRecordingURLCmd.recordID = String.valueOf(recordID);
            TpClient.getInstance().resignCallRecordingURL(resignCallRecordingURLCmd);
        }
    }

    /**
     * Works like IsCanSignForSignLifeTime but uses the recording's own lifetime and has no side
     * effects. Items with no saveTime, or 30 seconds or less remaining, count as expired.
     */
    public boolean isCanUseForLifeTime(CallRecordingItem item) {
        if (item == null) {
            return false;
        }

        if (item.getSaveTime() == 0) {
            TZLog.d(tag, "isCanUseForLifeTime...item.getSaveTime() == 0");
            return false;
        }

        long saveTimeLong = item.getSaveTime();
        long lifeTimeLong = item.lifeTime * 1000L;

        long nowTimeLong = System.currentTimeMillis();
        long temp = lifeTimeLong - (nowTimeLong - saveTimeLong);
        TZLog.d(tag, "isCanUseForLifeTime..." +
                "recordID=" + item.recordingId +
                "; lifeTimeLong=" + lifeTimeLong +
                "; nowTimeLong=" + nowTimeLong +
                "; saveTimeLong=" + saveTimeLong +
                "; temp=" + temp
        );
        if (temp > 30000L) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reloads the in-memory data from the database. The read runs on the DB thread, and the list
     * and map are rebuilt on the main thread, so they are only changed there. type is passed on to
     * sendBroadcast once the rebuild is done.
     */
    public void readTable(final int type) {
        TZLog.d(tag, "readTable...start");
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CallRecordingItem> list = DBPstnCallRecordingsUtil.GetCallRecordingListFromDB();
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        // The old contents are cleared even when the read returns null, which
                        // leaves an empty list that is still broadcast.
                        CallRecordingDataMgr.this.clearForList();
                        if (list != null) {
                            TZLog.d(tag, "readTable...list.size()=" + list.size());
                            ArrayList<String> deleteId = new ArrayList<String>();
                            for (CallRecordingItem item : list) {
                                // Only items with a positive status are checked for expiry; any
                                // other status is kept whatever its age.
                                if (item.status > 0) {
                                    boolean isCanUse = isCanUseForLifeTime(item);
                                    if (isCanUse) {
                                        addToList(item);
                                    } else {
                                        String id = String.valueOf(item.recordingId);
                                        deleteId.add(id);
                                        TZLog.d(tag, "readTable...id="+id+"; isCanUse=false");
                                        // An expired item's row is deleted here on the main
                                        // thread, while its files are removed later in one
                                        // background task.
                                        DBPstnCallRecordingsUtil.DeletePSTNCallRecording(id);
                                    }
                                } else {
                                    addToList(item);
                                }
                            }
                            // The loaded list is only a temporary copy; the items now live in
                            // ListData and MapData.
                            list.clear();
                            if (deleteId.size() > 0) {
                                //删除录音呼叫文件
                                new TaskCallRecordingDeleteFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{deleteId, null, null});
                            }
                        }
                        TZLog.d(tag, "readTable ok...type=" + type);
                        // Runs after every read, so listeners are told even when nothing was
                        // loaded.
                        CallRecordingDataMgr.this.sendBroadcast(type);
                    }
                });
            }
        });
    }

    public CallRecordingItem getItemFromMap(String id) {
        return MapData.get(id);
    }

    public ArrayList<CallRecordingItem> getListData() {
        return ListData;
    }

    /**
     * A duplicate recordingId adds a second list entry but replaces the map entry, so the two can
     * differ in size.
     */
    public void addToList(CallRecordingItem item) {
        TZLog.d(tag, "addToList...id=" + item.recordingId + "; isPaid=" + item.isPaid + "; status=" + item.status);
        ListData.add(item);
        MapData.put(String.valueOf(item.recordingId), item);
    }

    public void removeToList(CallRecordingItem item) {
        ListData.remove(item);
        MapData.remove(String.valueOf(item.recordingId));
    }

    /**
     * Recreates either collection if it is null, so later calls can use them without null checks.
     */
    public void clearForList() {
        if (ListData == null) {
            ListData = new ArrayList<CallRecordingItem>();
        } else {
            ListData.clear();
        }
        if (MapData == null) {
            MapData = new HashMap<String, CallRecordingItem>();
        } else {
            MapData.clear();
        }
    }

    /**
     * Copies the server fields into a new item. saveTime is set by the caller and becomes the base
     * for every lifetime calculation.
     */
    public CallRecordingItem createCallRecordingItem(DTCallRecording call, long userId, long saveTime) {
        CallRecordingItem item = new CallRecordingItem();
        item.recordingId = call.recordingId;
        item.setUserId(userId);
        item.anchorPoints = call.anchorPoints;
        item.phoneNum = call.phoneNum;
        item.setSaveTime(saveTime);
        item.createTime = call.createTime;
        item.duration = call.duration;
        item.signLifeTime = call.signLifeTime;
        item.lifeTime = call.lifeTime;
        item.payTime = call.payTime;
        item.isPaid = call.isPaid;
        item.hasTrial = call.hasTrial;
        item.url = call.url;
        item.status = call.status;
        item.price = call.price;
        item.ccVersion = call.ccVersion;
        item.transactionId = call.transactionId;
        return item;
    }

    /**
     * An id of 0 is ignored. Every list item with this id is flagged, and each match also updates
     * its database row, so the reminder is not sent again after a reload.
     */
    public void updateItemSendedLocalPushForTrue(long id) {
        if (id == 0 ) {
            return;
        }
        for (CallRecordingItem item : ListData) {
            if (item.recordingId == id) {
                item.setSendedLocalPush(true);
                TZLog.d(tag, "updateItemSendedLocalPushForTrue...true");
                DBPstnCallRecordingsUtil.UpdatePSTNCallRecordingForSendLocalPush(String.valueOf(id));
            }
        }
    }

    /**
     * Unlike the list version, this single insert sends no broadcast, so the in-memory data stays
     * as it is until the next readTable.
     */
    public void insertDB(final DTCallRecording call, final long userId, final long saveTime) {
        if (call != null) {
            TZLog.d(tag, "insertDB...start");
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DBPstnCallRecordingsUtil.insertDBCallRecordingsData(call, userId, saveTime);
                }
            });
        }
    }

    /**
     * An empty or null list does nothing. Otherwise the insert runs on the DB thread and then
     * TYPE_INSERT_FINISH is sent on the main thread, which triggers a re-read.
     */
    public void insertDB(final ArrayList<DTCallRecording> list, final long userId, final long saveTime) {
        if (list != null && list.size() > 0) {
            TZLog.d(tag, "insertDB...list...size=" + list.size());
            DBThread.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    DBPstnCallRecordingsUtil.insertDBCallRecordingsData(list, userId, saveTime);
                    //通知刷新数据
                    DTApplication.getInstance().executeInMainthread(new Runnable() {
                        @Override
                        public void run() {
                            sendBroadcast(TYPE_INSERT_FINISH);
                        }
                    });
                }
            });
        }
    }

    /**
     * Picks the follow-up step by type. TYPE_INIT and TYPE_RE_READ tell listeners that data was
     * read; only a re-read also checks expiry reminders. TYPE_INSERT_FINISH starts a re-read, and
     * TYPE_LOGIN asks the server for the list. Any other value does nothing.
     */
    public void sendBroadcast(int type) {

        if (type == TYPE_INIT) {
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.READ_RECORDING_DB_INIT));
            //通知有数据读出来了
            EventBus.getDefault().post(new OnGetCallRecordingEvent());

        } else if (type == TYPE_RE_READ) {
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.READ_RECORDING_DB_REREAD));
            checkListForSendLocalPush();
            //通知有数据读出来了
            EventBus.getDefault().post(new OnGetCallRecordingEvent());

        } else if (type == TYPE_INSERT_FINISH) {
            TZLog.i(tag, "mBroadcastReceiver...INSERT_RECORDING_DB_FINISH");
            // This leads to a second call of sendBroadcast with TYPE_RE_READ after readTable
            // finishes.
            CallRecordingDataMgr.getInstance().readTable(TYPE_RE_READ);

        } else if (type == TYPE_LOGIN) {
            TZLog.i(tag, "request user call recordings for login");
            TpClient.getInstance().getUserCallRecordings();
        }
    }

    //录音呼叫删除（解决 清空本地历史记录）
    public void clearRecordingDataForMoreClearHistory() {
        // Reads every stored recording so the server can be asked to delete each one before the
        // local copies are wiped.
        DBThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final ArrayList<CallRecordingItem> list = DBPstnCallRecordingsUtil.GetCallRecordingListFromDB();
                DTApplication.getInstance().executeInMainthread(new Runnable() {
                    @Override
                    public void run() {
                        CallRecordingDataMgr.this.clearForList();
                        if (list != null) {
                            int size = list.size();
                            TZLog.i(tag, "clearRecordingDataForMoreClearHistory...size=" + size);
                            ArrayList<String> deleteFileId = new ArrayList<String>();
                            String id = "";
                            int temp = 0;
                            // Ids are sent in batches of up to ten. For 23 items, temp reaches 10
                            // at i=9 and i=19, and the last batch is sent at i=22 with three ids.
                            for (int i = 0; i < size; i++) {
                                String recordingId = String.valueOf(list.get(i).recordingId);
                                deleteFileId.add(recordingId);
                                temp++;
                                // Each id is added with a leading comma, which substring(1)
                                // removes before the batch is sent.
                                id = id + "," + recordingId;
                                //最后一次删除 和 每10条线删除一次
                                TZLog.d(tag, "clearRecordingDataForMoreClearHistory...i=" + i + "; temp=" + temp + "; recordID=" + id);
                                if (i == (size - 1) || temp > 9) {
                                    String deleteId = id.substring(1);//删除,开头
                                    // While offline these server deletes are skipped, but the
                                    // local data below is still removed.
                                    deletePstnCallRecord(deleteId);
                                    id = "";
                                    temp = 0;
                                }
                            }
                            //删除录音呼叫文件(录音，波谱文件)
                            list.clear();
                            if (deleteFileId.size() > 0) {
                                new TaskCallRecordingDeleteFile().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new ArrayList[]{deleteFileId, null, null});
                            }
                            //删除 recording db
                            DBPstnCallRecordingsUtil.ClearRecordingDB();
                        }
                        // Sent in every case, even when the read returned null, so the waiting
                        // dialog is always told to close.
                        DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.MORE_CLEAR_HISTORY_DISMISS_PROGRESS_WAIT_DIALOG));
                    }
                });
            }
        });
    }

    //录音呼叫删除（单个删除）
    public void deletePstnCallRecord(String recordID) {
        // Sends a comma-separated id string as given. Nothing is done while offline, and the local
        // list and database are left for the caller to update.
        if (AppConnectionManager.getInstance().isAppConnectedWithServer()) {
            EventTracker.getInstance().sendEvent("call_recordings", "call_recordings_delete_record", null, 0L);
            DTDeleteCallRecordingCmd deleteCallRecordingCmd = new DTDeleteCallRecordingCmd();
            deleteCallRecordingCmd.recordID = recordID;
            TpClient.getInstance().deleteCallRecording(deleteCallRecordingCmd);
        }
    }

    //根据transactionID获取录音列表
    public ArrayList<CallRecordingItem> getCallRecordingItemByTransactionId(String transactionId) {
        // Returns null for a null or empty id. Otherwise it returns the matches from memory, or
        // from the database when the in-memory list is empty.
        ArrayList<CallRecordingItem> returnList = null;
        if (transactionId != null && !transactionId.isEmpty()) {
            if (ListData != null && !ListData.isEmpty()) {
                returnList = new ArrayList<CallRecordingItem>();
                for (CallRecordingItem item : ListData) {
                    // String.valueOf is used so the comparison is made on the string form of
                    // transactionId.
                    if (transactionId.equals(String.valueOf(item.transactionId))) {
                        returnList.add(item);
                    }
                }
            } else {
				/*从db获取*/
                returnList = DBPstnCallRecordingsUtil.getRecordingByTransactionId(transactionId);
            }
        }
        return returnList;
    }

    /**
     * Handles one expiry reminder per pass. Items that are paid or already reminded are skipped.
     */
    private void checkListForSendLocalPush() {
        ArrayList<CallRecordingItem> list = getListData();
        if (list != null && list.size() > 0) {
            int size = list.size();
            TZLog.i(tag, "checkListForSendLocalPush...listData size=" + size);
            for (CallRecordingItem item : list) {
                String id = String.valueOf(item.recordingId);
                if (item.isPaid || item.isSendedLocalPush()) {
                    TZLog.d(tag, "checkListForSendLocalPush...isPaid=true id=" + id);
                    continue;
                }

                long saveTimeLong = item.getSaveTime();
                long lifeTimeLong = item.lifeTime * 1000L;

                long nowTimeLong = System.currentTimeMillis();
                long temp = lifeTimeLong - (nowTimeLong - saveTimeLong);
                TZLog.d(tag, "checkListForSendLocalPush..." +
                        "recordID=" + id +
                        "; lifeTimeLong=" + lifeTimeLong +
                        "; nowTimeLong=" + nowTimeLong +
                        "; saveTimeLong=" + saveTimeLong +
                        "; temp=" + temp
                );
                // less than two days left: notify now, otherwise schedule an alarm
                if (temp < 172800000L) {
                    UtilSecretary.secretaryCallRecordingWillExpire();
                    updateItemSendedLocalPushForTrue(item.recordingId);
                    // The loop stops after the first immediate reminder, so items after it get no
                    // alarm in this pass.
                    break;
                } else {
                    // temp is the remaining lifetime in milliseconds, passed on as the alarm delay
                    // for this recording.
                    CallRecordingWillExpireAlarmMgr.getInstance().createCallRecordingWillExpireAlarm(DTApplication.getInstance(), temp, item.recordingId);
                    continue;
                }
            }
        } else {
            TZLog.i(tag, "checkListForSendLocalPush...NoData");
        }
    }

    //更新recording DB
    public void checkListForInsertDB(ArrayList<DTCallRecording> list, long userId, long saveTime) {
        for (DTCallRecording newItem : list) {
            String id = String.valueOf(newItem.recordingId);
            CallRecordingItem oldItem = MapData.get(id);
            if (oldItem != null) {
                if (newItem.isPaid != oldItem.isPaid) {
                    DBPstnCallRecordingsUtil.DeletePSTNCallRecording(id);
                }
            }
        }
        // The whole incoming list is inserted, not just the changed items, and the finished insert
        // triggers a re-read.
        insertDB(list, userId, saveTime);
    }

    //处理OnGetUserCallRecordingsResponse请求数据列表
    public void onGetUserCallRecordingsResponse(DTGetUserCallRecordingsResponse response) {
        // A null response or a non-zero error code leaves both the database and the in-memory data
        // unchanged.
        if (response != null) {
            if (response.getErrCode() == 0) {
                ArrayList<DTCallRecording> list = response.recordings;
                if (list != null) {
                    //更新DB
                    TZLog.i(tag, "ListResponse...size=" + list.size());
                    // Every item in this response gets the same receive time, and lifetimes are
                    // counted from it.
                    long saveTime = System.currentTimeMillis();
                    CallRecordingDataMgr.getInstance().checkListForInsertDB(list, response.userId, saveTime);

                } else {
                    TZLog.i(tag, "ListResponse...lists == null");
                    //清空DB
                    DBPstnCallRecordingsUtil.ClearRecordingDB();
                    CallRecordingDataMgr.getInstance().clearForList();
                }
            }
        }
    }


}
