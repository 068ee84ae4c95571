/*
 * Hands out call-recording download tasks from two pending queues while capping how many run at
 * once. Callers fill a queue with setList or setListById and set the matching recording id, then
 * call processDownload or processDownloadById. Each call moves items into the shared
 * downloadingList until it holds four items, that queue is empty, or the network is down. When a
 * download ends, the matching notify method frees its slot and refills from the same queue. All
 * state is static and shared by both queues.
 */
package me.elrania.app.im.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingMgr;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.event.CallRecordingDownloadFailedEvent;
import me.elrania.app.im.manager.DTApplication;
import me.syvovik.app.im.datatype.DTCallRecording;
import me.syvovik.app.im.log.TZLog;
import org.greenrobot.eventbus.EventBus;

public class CallRecordingDownloadPool {
    private static final String tag = "CallRecordingDownloadPool";
    private static final int MAX_THREAD = 4;
    /**
     * Pending items for processDownload, taken from the front in order; setList replaces them.
     */
    private static ArrayList<CallRecordingItem> list = new ArrayList();
    /**
     * Pending items for processDownloadById, taken from the front in order; setListById replaces
     * them.
     */
    private static ArrayList<CallRecordingItem> listById = new ArrayList();
    /**
     * Recording that processDownload skips, so it is never queued from the general list.
     */
    private static long recordingId;
    /**
     * Only items with this recording id are started from listById; all others are dropped.
     */
    private static long recordingIdForId;
    /**
     * Items whose URL task was started and has not yet been reported done; both queues share its
     * four slots.
     */
    private static CopyOnWriteArrayList<CallRecordingItem> downloadingList = new CopyOnWriteArrayList();

    public CallRecordingDownloadPool() {
    }

    /**
     * Removes the first finished entry before refilling, so a slot is free before
     * processDownloadById looks at the count.
     */
    public static void notifyDownloadByIdNext(CallRecordingItem item) {
        // The copy-on-write iterator walks a snapshot, so removing from the list inside the loop
        // does not throw ConcurrentModificationException.
        Iterator<CallRecordingItem> iterator = downloadingList.iterator();

        while(iterator.hasNext()) {
            DTCallRecording recording = (DTCallRecording)iterator.next();
            if (recording.recordingId == item.recordingId) {
                downloadingList.remove(recording);
                break;
            }
        }

        processDownloadById();
    }

    public static void notifyDownloadNext(CallRecordingItem item) {
        Iterator<CallRecordingItem> iterator = downloadingList.iterator();

        while(iterator.hasNext()) {
            DTCallRecording recording = (DTCallRecording)iterator.next();
            if (recording.recordingId == item.recordingId) {
                downloadingList.remove(recording);
                break;
            }
        }

        processDownload();
    }

    public static void processDownload() {
        TZLog.d("CallRecordingDownloadPool", "thread id =" + Thread.currentThread().getId());
        // 检查网络状态
        DTApplication app = DTApplication.getInstance();
        // With no network the method returns at once and leaves pending items queued for a later
        // call.
        if (!app.getNetworkMonitor().isNetworkAvailable()) {
            return;
        }

        while(true) {
            // Four is the limit on running tasks; with three running and five pending, only one
            // item is started.
            if (downloadingList.size() < 4 && list != null && list.size() != 0) {
                CallRecordingItem item = (CallRecordingItem)list.get(0);
                list.remove(0);
                // Each item is removed from the queue before this check, so a skipped item is
                // dropped for good, not retried.
                if (RecordingUtil.isShowBtnLayout(item) || recordingId == item.recordingId) {
                    continue;
                }
                
                TZLog.i(tag, "parseRecordingUrl...status=" + item.status);
                // A status of zero or below, or a failed URL parse, posts a failure event and does
                // not use a slot.
                if (item.status > 0) {
                    TZLog.i(tag, "toNextParseURLForTask...id=" + item.recordingId);
                    if (CallRecordingMgr.getInstance().parseURLForTask(item)) {
                        downloadingList.add(item);
                    } else {
                        removeFromDownlist(item);
                        EventBus.getDefault().post(new CallRecordingDownloadFailedEvent(item.recordingId, item.transactionId));
                    }
                } else {
                    removeFromDownlist(item);
                    EventBus.getDefault().post(new CallRecordingDownloadFailedEvent(item.recordingId, item.transactionId));
                }
                continue;
            }

            return;
        }
    }

    public static void processDownloadById() {
        // 检查网络状态
        DTApplication app = DTApplication.getInstance();
        if (!app.getNetworkMonitor().isNetworkAvailable()) {
            // 网络不可用，直接返回不处理
            return;
        }

        while(true) {
            // Same four-slot limit as processDownload, counted on the shared downloadingList.
            if (downloadingList.size() < 4 && listById != null && listById.size() > 0) {
                CallRecordingItem item = (CallRecordingItem)listById.get(0);
                listById.remove(0);
                // Here the id test is inverted compared with processDownload: for example, with
                // recordingIdForId 7 and queued ids 5, 7, 9, only 7 is started.
                if (RecordingUtil.isShowBtnLayout(item) || recordingIdForId != item.recordingId) {
                    continue;
                }

                TZLog.i(tag, "parseRecordingUrlById...status=" + item.status);
                if (item.status > 0) {
                    TZLog.i(tag, "toNextParseURLForTask...id=" + item.recordingId);
                    if (CallRecordingMgr.getInstance().parseURLForTask(item)) {
                        downloadingList.add(item);
                    } else {
                        removeFromDownlist(item);
                        EventBus.getDefault().post(new CallRecordingDownloadFailedEvent(item.recordingId, item.transactionId));
                    }
                } else {
                    removeFromDownlist(item);
                    EventBus.getDefault().post(new CallRecordingDownloadFailedEvent(item.recordingId, item.transactionId));
                }
                continue;
            }

            return;
        }
    }

    /**
     * Matches on recordingId rather than object identity; if no entry has that id, nothing
     * changes.
     */
    public static void removeFromDownlist(CallRecordingItem item) {
        Iterator<CallRecordingItem> iterator = downloadingList.iterator();

        while(iterator.hasNext()) {
            DTCallRecording recording = (DTCallRecording)iterator.next();
            if (recording.recordingId == item.recordingId) {
                downloadingList.remove(recording);
                break;
            }
        }

    }

    /**
     * Copies the elements, so later changes to the caller's list do not affect the queue; any
     * items still pending are discarded.
     */
    public static void setList(ArrayList<CallRecordingItem> l) {
        list.clear();
        list.addAll(l);
    }

    public static void setListById(ArrayList<CallRecordingItem> l) {
        listById.clear();
        listById.addAll(l);
    }

    public static void setRecordingId(long id) {
        recordingId = id;
    }

    public static void setRecordingIdForId(long fromId) {
        recordingIdForId = fromId;
    }
}
