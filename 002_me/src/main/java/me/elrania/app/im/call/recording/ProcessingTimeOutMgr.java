/*
 * Keeps one three-minute, one-shot timer per recordingId in a static map. When a timer fires, it
 * marks the matching in-memory CallRecordingItem as processing-timed-out and broadcasts
 * CALL_RECORDING_PROCESSING_TIMEOUT with the item id. Removing an id before it expires stops its
 * timer, so no broadcast is sent.
 */
package me.elrania.app.im.call.recording;

import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.DTTimer;

public class ProcessingTimeOutMgr {
    /**
     * Shared by all callers and keyed by recordingId; an entry leaves the map when its timer fires
     * or is removed.
     */
    private static Map<String, DTTimer> TimeOutMap = new HashMap<String, DTTimer>();
    /**
     * 1000 * 60 * 3 = 180000 ms.
     */
    private static long timeout = 1000 * 60 * 3; // 3 minutes

    /**
     * Re-adding an id replaces its map entry, and the earlier timer is stopped here.
     */
    public static void AddTimeOutList(final String recordingId) {
        // On firing, the entry is dropped before the item lookup, so a later RemoveTimeOutList for
        // this id finds nothing to stop.
        DTTimer tDTTimer = new DTTimer( timeout, false, new DTTimer.TimerListener() {
            @Override
            public void onTimer(DTTimer item) {
                item.stopTimer();
                TimeOutMap.remove(recordingId);
                CallRecordingItem it = CallRecordingDataMgr.getInstance().getItemFromMap(recordingId);
                if (it != null) {
                    TZLog.d("TimeOut", "AddTimeOutList...key=" + recordingId);
                    it.setProcessingTimeOut(true);
                    Intent intent = new Intent(BroadcastAction.CALL_RECORDING_PROCESSING_TIMEOUT);
                    intent.putExtra("ItemId", it.recordingId);
                    DTApplication.getInstance().sendBroadcast(intent);
                } else {
                    TZLog.d("TimeOut", "AddTimeOutList...item == null...key=" + recordingId);
                }
            }
        });
        tDTTimer.startTimer();
        // put returns the timer that this id held before, if any.
        DTTimer oldTimer = TimeOutMap.put(recordingId, tDTTimer);
        if (oldTimer != null) {
            oldTimer.stopTimer();
        }
        TZLog.d("TimeOut", "AddTimeOutList...key=" + recordingId);
    }

    /**
     * Stops the pending timer if there is one; an unknown id is only logged.
     */
    public static void RemoveTimeOutList(String recordingId) {
        if (TimeOutMap.get(recordingId) != null) {
            ((DTTimer)(TimeOutMap.get(recordingId))).stopTimer();
        }
        TimeOutMap.remove(recordingId);
        TZLog.d("TimeOut", "RemoveTimeOutList...key=" + recordingId);
    }

    /**
     * Returns the live static map itself, so callers see and can change the current entries.
     */
    public static Map getTimeOutMap() {
        return TimeOutMap;
    }
}
