/*
 * Keeps one shared instance that chains three background steps per recording. Each step runs on a
 * new thread and reports back through a main-looper handler. The piece list is set on the item,
 * keys are cached by address in a map guarded by its own lock, and each saved piece's path is
 * written into its model. A PoolChain drives a queued item through the steps and finally stores
 * the sorted pieces, posts a downloaded or failed event, and asks CallRecordingDownloadPool for
 * the next item. The steps must run in order, since each reads what the one before left on the
 * item.
 */
package me.elrania.app.im.call.recording;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import me.elrania.app.im.event.CallRecordingDownloadFailedEvent;
import me.elrania.app.im.event.CallRecordingDownloadedEvent;
import me.elrania.app.im.util.CallRecordingDownloadPool;
import me.syvovik.app.im.log.TZLog;

/**
 * Downloads call recordings in three steps, each on a worker thread with its callback on the main
 * thread: read the playlist (m3u8) into the item's pieces, fetch the keys of the pieces, then fetch
 * and decrypt each piece's MP3 into the recordings folder. Recordings queued in
 * CallRecordingDownloadPool go through all three steps; the recordings screen drives the steps
 * itself.
 */
public class CallRecordingMgr {
    private static final String tag = "CallRecordingMgr";

    public interface CallRecordingParseM3U8TaskCallback {
        void onCompleteForParseM3U8Task(CallRecordingItem item);
    }

    public interface CallRecordingParseKeyTaskCallback {
        void onCompleteForParseKeyTask(CallRecordingItem item);
    }

    public interface CallRecordingDownMP3TaskCallback {
        void onCompleteForDownMP3Task(CallRecordingItem item);
    }

    /**
     * Every step callback is posted here, so callers always receive it on the main thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /** Keys already fetched, by key address. */
    private final HashMap<String, byte[]> mKeys = new HashMap<String, byte[]>();

    public static CallRecordingMgr getInstance() {
        return CallRecordingMgrHolder.INSTANCE;
    }

    /**
     * Holder idiom: the instance is created on the first getInstance call, and class
     * initialization makes that thread-safe.
     */
    private static abstract class CallRecordingMgrHolder {
        private static final CallRecordingMgr INSTANCE = new CallRecordingMgr();
    }

    /**
     * Queues every known recording for download, except the one with the given id (0: none).
     */
    public void parseRecordingUrl(long exceptRecordingId) {
        CallRecordingDownloadPool.setRecordingId(exceptRecordingId);
        // The list is copied so later edits to the data manager's list don't change the queue; the
        // items themselves are shared.
        CallRecordingDownloadPool.setList(new ArrayList<CallRecordingItem>(CallRecordingDataMgr.getInstance().getListData()));
        CallRecordingDownloadPool.processDownload();
    }

    /**
     * Queues only the recording with the given id for download.
     */
    public void parseRecordingUrlById(long recordingId) {
        CallRecordingDownloadPool.setRecordingIdForId(recordingId);
        CallRecordingDownloadPool.setListById(new ArrayList<CallRecordingItem>(CallRecordingDataMgr.getInstance().getListData()));
        CallRecordingDownloadPool.processDownloadById();
    }

    /**
     * Starts the three steps for a queued recording. False when its status is 0 or its signed
     * address is too close to expiry (a new one is then asked for).
     */
    public boolean parseURLForTask(CallRecordingItem item) {
        // A null item or status 0 starts nothing.
        if (item == null || item.status == 0) {
            return false;
        }
        if (!CallRecordingDataMgr.IsCanSignForSignLifeTime(item)) {
            return false;
        }
        TZLog.d(tag, "parseURLForTask...id=" + item.recordingId);
        // A new chain per item; it holds no state and only routes each step's callback to the next
        // step.
        final PoolChain chain = new PoolChain();
        DoCallRecordingParseM3U8Task(item, chain);
        return true;
    }

    public void DoCallRecordingParseM3U8Task(final CallRecordingItem item, final CallRecordingParseM3U8TaskCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                List<RecordingModel> list = M3UParser.parseStringFromUrl(item.url);
                // A null result leaves the model list null, and PoolChain then finishes the item
                // without the key step.
                item.setModelList(list == null ? null : new ArrayList<RecordingModel>(list));
                TZLog.i(tag, "ParseM3U8 id=" + item.recordingId + " pieces=" + (list == null ? 0 : list.size()));
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleteForParseM3U8Task(item);
                    }
                });
            }
        });
    }

    public void DoCallRecordingParseKeyTask(final CallRecordingItem item, final CallRecordingParseKeyTaskCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<RecordingModel> models = item.getModelList();
                if (models != null) {
                    for (RecordingModel model : models) {
                        String keyUrl = model.getKeyUrl();
                        // Pieces without a key address, or whose key is already cached, are
                        // skipped, so pieces sharing one key address cost a single fetch.
                        if (keyUrl == null || getKey(keyUrl) != null) {
                            continue;
                        }
                        byte[] key = M3UParser.parseKeyFromUrl(keyUrl);
                        // A key that can't be fetched stays uncached, and its pieces then fail in
                        // the MP3 step.
                        if (key != null) {
                            synchronized (mKeys) {
                                mKeys.put(keyUrl, key);
                            }
                        }
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleteForParseKeyTask(item);
                    }
                });
            }
        });
    }

    public void DoCallRecordingDownMP3Task(final CallRecordingItem item, final CallRecordingDownMP3TaskCallback callback) {
        runInBackground(new Runnable() {
            @Override
            public void run() {
                ArrayList<RecordingModel> models = item.getModelList();
                if (models != null) {
                    int done = 0;
                    for (RecordingModel model : models) {
                        // A piece whose key is missing isn't downloaded; it keeps no file path and
                        // is logged as failed.
                        byte[] key = model.getKeyUrl() == null ? null : getKey(model.getKeyUrl());
                        // Each piece gets its own file named by recording id and position; for
                        // recording 42, piece 3, the name is "42_3".
                        String filePath = RecordingUtil.getSaveFilePathForVoice(String.valueOf(item.getUserId()), false,
                                item.recordingId + "_" + model.getPosition());
                        if (key != null && RecordingUtil.SaveFileForUrl(model.getMp3Url(), filePath, key)) {
                            model.setFilePath(filePath);
                        } else {
                            TZLog.e(tag, "DownMP3 failed id=" + item.recordingId + " piece=" + model.getPosition());
                        }
                        done++;
                        // Integer percent of pieces handled so far: after 3 of 8 pieces it is 300
                        // / 8 = 37.
                        item.setProgress(done * 100 / models.size());
                    }
                }
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onCompleteForDownMP3Task(item);
                    }
                });
            }
        });
    }

    private byte[] getKey(String keyUrl) {
        // Guarded by the map's lock, because key and MP3 steps of different items run on separate
        // threads.
        synchronized (mKeys) {
            return mKeys.get(keyUrl);
        }
    }

    private static void runInBackground(Runnable r) {
        // Starts a new thread for each step, with no pool or limit.
        new Thread(r, tag).start();
    }

    /**
     * The three steps for a recording queued in the download pool; at the end its pieces are kept
     * in the database and the pool moves on.
     */
    private class PoolChain implements CallRecordingParseM3U8TaskCallback, CallRecordingParseKeyTaskCallback, CallRecordingDownMP3TaskCallback {
        @Override
        public void onCompleteForParseM3U8Task(CallRecordingItem item) {
            // An item with no pieces goes straight to finish, which posts the failed or downloaded
            // event from isShowBtnLayout.
            if (item.getModelList() != null && item.getModelList().size() > 0) {
                DoCallRecordingParseKeyTask(item, this);
            } else {
                finish(item);
            }
        }

        @Override
        public void onCompleteForParseKeyTask(CallRecordingItem item) {
            if (item.getModelList() != null && item.getModelList().size() > 0) {
                DoCallRecordingDownMP3Task(item, this);
            } else {
                finish(item);
            }
        }

        @Override
        public void onCompleteForDownMP3Task(CallRecordingItem item) {
            finish(item);
        }

        private void finish(CallRecordingItem item) {
            // Progress is cleared before the event is posted, so the row no longer shows a
            // download in progress.
            item.setProgress(0);
            // RecordingUtil.isShowBtnLayout decides which event is posted. The sort here assumes
            // the model list is non-null whenever it returns true.
            if (RecordingUtil.isShowBtnLayout(item)) {
                Collections.sort(item.getModelList(), new Comparator<RecordingModel>() {
                    @Override
                    public int compare(RecordingModel lhs, RecordingModel rhs) {
                        return lhs.getPosition() - rhs.getPosition();
                    }
                });
                // Pieces are stored only after the position sort, so the database keeps them in
                // playback order.
                DBPstnCallRecordingsUtil.insertDBCallRecordingAnchorsData(item.getModelList(), item.recordingId);
                EventBus.getDefault().post(new CallRecordingDownloadedEvent(item.recordingId, item.transactionId));
            } else {
                EventBus.getDefault().post(new CallRecordingDownloadFailedEvent(item.recordingId, item.transactionId));
            }
            // The chain doesn't record which queue started the item, so both queues are told to
            // move on.
            CallRecordingDownloadPool.notifyDownloadNext(item);
            CallRecordingDownloadPool.notifyDownloadByIdNext(item);
        }
    }
}
