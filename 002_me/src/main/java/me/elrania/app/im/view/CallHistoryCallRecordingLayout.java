/*
 * Shows one call-history entry's call recording and keeps its play, spinner and retry views in
 * step with download and playback events. It reuses the voicemail base layout's views, EventBus
 * registration and media player, and swaps the voicemail data path for a CallRecordingItem bound
 * with setCallRecordingItem. Fetching starts in startDownload, by requesting the recording list
 * when the data manager is empty or by resolving the bound item's URL. Downloaded, failed and
 * can-play events then update the item, the views and the download pool. Media type 2 marks
 * recordings in both the stop event and the player call.
 */
package me.elrania.app.im.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;

import me.elrania.app.im.call.recording.CallRecordingDataMgr;
import me.elrania.app.im.call.recording.CallRecordingItem;
import me.elrania.app.im.call.recording.CallRecordingMgr;
import me.elrania.app.im.call.recording.RecordingUtil;
import me.elrania.app.im.core.R;
import me.elrania.app.im.event.CallRecordingCanPlayEvent;
import me.elrania.app.im.event.CallRecordingDownloadFailedEvent;
import me.elrania.app.im.event.CallRecordingDownloadedEvent;
import me.elrania.app.im.event.CallRecordingPlayCompleteEvent;
import me.elrania.app.im.event.HistoryMediaStopEvent;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.CallRecordingDownloadPool;
import me.elrania.app.im.util.ToolsForConnect;
import me.syvovik.app.im.log.TZLog;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import me.elrania.app.im.tracker.EventTracker;

public class CallHistoryCallRecordingLayout extends CallHistoryVoicemailLayout {
    private static final String TAG = "CallHistoryCallRecordingLayout";
    /**
     * Bound by setCallRecordingItem and dereferenced without null checks by the click and event
     * handlers, so it must be set before any of them run.
     */
    private CallRecordingItem callRecordingItem;

    public CallHistoryCallRecordingLayout(Context context) {
        super(context);
    }

    public CallHistoryCallRecordingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallHistoryCallRecordingLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView(Context context) {
        // Called from the base constructor before this class's own constructor body runs, so this
        // must use only views that super.initView has already found.
        super.initView(context);
        ivIcon.setImageResource(R.drawable.icon_recording);
    }

    @Override
    public void startDownload() {
        // The dialog variant of the network check needs an Activity context; when offline it
        // returns before any view changes, so the retry view stays visible.
        if (!ToolsForConnect.CheckNetworkStatusForLogined((Activity) getContext())) {
            return;
        }
        CallRecordingDataMgr callRecordingDataMgr = CallRecordingDataMgr.getInstance();
        // With no cached recordings, the whole list is requested; otherwise only the bound item's
        // URL is resolved after a 1000 ms delay.
        if (callRecordingDataMgr.getListData().size() == 0) {
            TpClient.getInstance().getUserCallRecordings();
        } else {
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
                @Override
                public void run() {
                    // The field is read when the runnable fires, so the item bound at that moment
                    // is the one resolved.
                    CallRecordingMgr.getInstance().parseRecordingUrlById(callRecordingItem.recordingId);
                }
            },1000l);
        }
        // Shown on both paths, before either request can report back through the events below.
        progressBar.setVisibility(VISIBLE);
        downloadFailedLayout.setVisibility(GONE);
    }

    @Override
    public void setCallRecord(CallRecord record) {
        if (record == null) {
            ivPlay.setVisibility(GONE);
            progressBar.setVisibility(INVISIBLE);
            return;
        }
        mCallRecord = record;
    }

    public void setCallRecordingItem(CallRecordingItem item) {
        if (item == null) {
            return;
        }
        TZLog.i(TAG, "set call recording item, id: " + item.recordingId);
        this.callRecordingItem = item;
        // Playable only with a positive recording id and when RecordingUtil.isShowBtnLayout
        // accepts the item; otherwise the view shows a spinner or retry state.
        if (item.recordingId > 0 && RecordingUtil.isShowBtnLayout(item)) {
            progressBar.setVisibility(GONE);
            downloadFailedLayout.setVisibility(GONE);
            ivPlay.setVisibility(VISIBLE);
            if (item.isPlaying()) {
                ivPlay.setImageResource(R.drawable.icon_pause);
            } else {
                ivPlay.setImageResource(R.drawable.icon_play);
            }
            tvType.setVisibility(VISIBLE);
            // The duration is cast to int before formatting, so any fraction is dropped.
            tvType.setText(getContext().getString(R.string.call_history_recording_time, RecordingUtil.FormatTimeToString((int) item.duration)));
        } else {
            // This check shows no dialog, because it runs whenever an item is bound and not on a
            // user tap.
            if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                progressBar.setVisibility(VISIBLE);
                ivPlay.setVisibility(GONE);
                downloadFailedLayout.setVisibility(GONE);
            } else {
                ivPlay.setVisibility(GONE);
                downloadFailedLayout.setVisibility(VISIBLE);
            }
            tvType.setVisibility(GONE);
        }
    }

    @Override
    public void onClickPlay() {
        EventTracker.getInstance().trackEvent("call_history", "play_call_recording", null, 0L);
        // The icon is chosen after startPlay returns, so it shows whatever playing state startPlay
        // left on the item.
        mediaPlayer.startPlay(callRecordingItem, 2);
        if (callRecordingItem.isPlaying()) {
            ivPlay.setImageResource(R.drawable.icon_pause);
        } else {
            ivPlay.setImageResource(R.drawable.icon_play);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleHistoryMediaStopEvent(HistoryMediaStopEvent event) {
        // Type 2 is the value this class passes to startPlay, so voicemail stops (type 1) are
        // ignored here.
        if (event.getMediaType() == 2) {
            if (event.getRecordingId() == callRecordingItem.recordingId) {
                ivPlay.setImageResource(R.drawable.icon_play);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallRecordingPlayCompleteEvent(CallRecordingPlayCompleteEvent event) {
        // Matches by recording id alone, clears the item's playing flag and resets the icon.
        if (callRecordingItem.recordingId == event.getRecordingId()) {
            callRecordingItem.setPlaying(false);
            ivPlay.setImageResource(R.drawable.icon_play);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallRecordingDownloadedEvent(CallRecordingDownloadedEvent event) {
        TZLog.d(TAG, "on call recording downloaded event, recording id: " + event.getRecordingId() + ", current recording id: " + callRecordingItem.recordingId + ", event transaction id: " + event.getTransactionId() + ", current transaction id: " + callRecordingItem.transactionId);
        // Either id may match, so an item still waiting for its recording id is matched through
        // its transaction id.
        if (event.getRecordingId() == callRecordingItem.recordingId || event.getTransactionId() == callRecordingItem.transactionId) {
            // Replaces the bound item with the map entry keyed by the decimal id, e.g. id 42 gives
            // key "42". The pool is notified after this step, so it receives the updated item.
            callRecordingItem = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(event.getRecordingId()));
            ivPlay.setVisibility(VISIBLE);
            progressBar.setVisibility(GONE);
            downloadFailedLayout.setVisibility(GONE);
            ivPlay.setImageResource(R.drawable.icon_play);
            CallRecordingDownloadPool.notifyDownloadByIdNext(callRecordingItem);
            tvType.setVisibility(VISIBLE);
            tvType.setText(getContext().getString(R.string.call_history_recording_time, RecordingUtil.FormatTimeToString((int) callRecordingItem.duration)));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallRecordingDownloadFailedEvent(CallRecordingDownloadFailedEvent event) {
        TZLog.d(TAG, "on call recording download failed event, recording id: " + event.getRecordingId() + ", current recording id: " + callRecordingItem.recordingId + ", event transaction id: " + event.getTransactionId() + ", current transaction id: " + callRecordingItem.transactionId);
        // The local shadows the field. The event is not filtered by the bound item, so every
        // registered layout that receives it forwards the map entry to the pool.
        CallRecordingItem callRecordingItem = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(event.getRecordingId()));
        CallRecordingDownloadPool.notifyDownloadByIdNext(callRecordingItem);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleCallRecordingCanPlayEvent(CallRecordingCanPlayEvent event) {
        TZLog.d(TAG, "on call recording can play event, recording id: " + event.getRecordingId() + ", current recording id: " + callRecordingItem.recordingId + ", event transaction id: " + event.getTransactionId() + ", current transaction id: " + callRecordingItem.transactionId);
        if (event.getRecordingId() == callRecordingItem.recordingId || event.getTransactionId() == callRecordingItem.transactionId) {
            // A known URL is resolved directly. Without one, the list is re-fetched and the fetch
            // time is recorded, but only when online, with no dialog.
            if (callRecordingItem.url != null && !callRecordingItem.url.isEmpty()) {
                CallRecordingMgr.getInstance().parseRecordingUrlById(callRecordingItem.recordingId);
            } else {
                if (ToolsForConnect.CheckNetworkStatusForLoginedNoDialog()) {
                    DtAppInfo.getInstance().setLastGetCallRecordingTime(System.currentTimeMillis());
                    TpClient.getInstance().getUserCallRecordings();
                }
            }
        }
    }

    /**
     * Static accessor for the bound item, which may still be null if none has been set.
     */
    public static CallRecordingItem getCallRecordingItem(CallHistoryCallRecordingLayout layout) {
        return layout.callRecordingItem;
    }
}
