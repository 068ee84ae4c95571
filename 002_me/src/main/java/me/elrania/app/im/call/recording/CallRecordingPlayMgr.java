/*
 * Plays a call recording made of several segment files, one segment at a time, through one shared
 * MediaPlayer, and reports progress to the UI through app broadcasts and EventBus events.
 * newMediaPlayer must run before prepareToPlay, which resets the player onto one segment's file
 * and prepares it synchronously; the prepared listener then starts playback and a one-second
 * progress timer. When a segment completes, the next one is prepared, until the last one ends and
 * end-of-play notices are sent. curItem, curPlayPosition and isPause are shared by the public
 * calls, the player callbacks and the timer thread.
 */
package me.elrania.app.im.call.recording;

import android.content.Intent;
import android.media.MediaPlayer;

import java.io.IOException;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import me.elrania.app.im.event.CallRecordingPlayCompleteEvent;
import me.elrania.app.im.event.HistoryMediaStopEvent;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.log.TZLog;
import me.syvovik.app.im.util.ErrorReporter;

import org.greenrobot.eventbus.EventBus;

public class CallRecordingPlayMgr {
    private final String tag = "CallRecordingPlayMgr";
    public static final String INTENT_ITEM_ID = "ItemId";
    public static final String INTENT_PROGRESS = "Progress";
    private MediaPlayer player;
    /**
     * Set by pausePlayer and cleared by playerStart, stopPlayer and destroyPlayer; it only records
     * state and does not drive the player itself.
     */
    private boolean isPause = false;
    private CallRecordingItem curItem;
    /**
     * Index into curItem's model list of the segment now loaded; the timer adds up the durations
     * of all segments before this index.
     */
    private int curPlayPosition = 0;
    public final static int FREE_MAX_DURATION = 60;
    public static final int STATUS_PLAY = 0;
    public static final int STATUS_STOP = 1;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Holder idiom: INSTANCE is built the first time getInstance touches this class, and the JVM's
     * class initialization makes that single creation thread-safe.
     */
    public abstract static class CallRecordingPlayMgrHolder {
        private static final CallRecordingPlayMgr INSTANCE = new CallRecordingPlayMgr();
    }


    public CallRecordingPlayMgr() {

    }

    public static CallRecordingPlayMgr getInstance() {
        return CallRecordingPlayMgrHolder.INSTANCE;
    }

    /**
     * Replaces the player field with a new player and wires its error, completion and prepared
     * callbacks; the listeners read the shared fields when they fire, not when they are set.
     */
    public void newMediaPlayer() {
        player = new MediaPlayer();
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // The failing player is always released, but the timer is stopped and a new player
                // built only if it is still the current one, so an error from an older player
                // cannot replace the live one.
                mp.stop();
                mp.release();
                if (player == mp) {
                    stopTimeTask();
                    newMediaPlayer();
                }
                if (curItem != null) {
                    EventBus.getDefault().post(new HistoryMediaStopEvent(2, null, curItem.recordingId));
                }
                return false;
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reset returns the player to idle so prepareToPlay can load the next file into
                // it. Example: with 3 segments at position 1, nextPos is 2 and segment 2 plays; at
                // position 2, nextPos 3 equals the size, so the end broadcast and completion event
                // go out.
                mp.stop();
                mp.reset();
                if (curItem != null && curItem.getModelList() != null && curItem.getModelList().size() > 0) {
                    int listSize = curItem.getModelList().size();
                    int nextPos = curPlayPosition + 1;
                    if (listSize > nextPos) {
                        curPlayPosition = nextPos;
                        prepareToPlay(curItem, nextPos);
                        sendBroadcastForRefreshItem(curItem);
                    } else if (listSize == nextPos) {
                        stopTimeTask();
                        Intent intent = new Intent(BroadcastAction.CALL_RECORDING_REFRESH_PLAY_END);
                        intent.putExtra(INTENT_ITEM_ID, curItem.recordingId);
                        DTApplication.getInstance().sendBroadcast(intent);
                        EventBus.getDefault().post(new CallRecordingPlayCompleteEvent(curItem.recordingId));
                    }
                }
            }
        });
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // Uses the player field rather than mp; each prepared segment restarts the timer
                // through timeTask, which cancels the previous timer first.
                player.start();
                timeTask();
            }
        });
    }

    public CallRecordingItem getCurItem() {
        return curItem;
    }

    public int getCurPlayPosition() {
        return curPlayPosition;
    }

    /**
     * 准备播放
     */
    public void prepareToPlay(CallRecordingItem item, int position) {
        // The assertion only reports the null; the check below is what actually returns early.
        ErrorReporter.assertNotNull("player should not be null", player);
        if (item == null || item.getModelList() == null || player == null) {
            return;
        }
        // A position past the end is logged and ignored, leaving curItem and curPlayPosition
        // unchanged.
        if (position >= item.getModelList().size()) {
            TZLog.i(tag, "prepareToPlay position=" + position + "; list size=" + item.getModelList().size());
            return;
        }
        CallRecordingPlayMgr.getInstance().setCurItem(item);
        setCurPlayPosition(position);
        String path = item.getModelList().get(position).getFilePath();
        // A null path returns after curItem and the position have already been updated.
        if (path == null) {
            return;
        }
        try {
            player.reset();
            player.setDataSource(path);
            player.prepare();
            // The three catches below log and swallow the error, so curItem and the position stay
            // set even though nothing was prepared.
            sendBroadcastForRefreshItem(item);
        } catch (IllegalArgumentException e) {
            TZLog.e(tag, "prepareToPlay IllegalArgumentException...");
            e.printStackTrace();
        } catch (IllegalStateException e) {
            TZLog.e(tag, "prepareToPlay IllegalStateException...");
            e.printStackTrace();
        } catch (IOException e) {
            TZLog.e(tag, "prepareToPlay IOException...");
            e.printStackTrace();
        }
    }

    /**
     * 暂停播放器
     */
    public void pausePlayer() {
        // Clears the playing flag on both the current item and its copy in the data manager's map,
        // so the timer's ticks stop broadcasting although the timer itself keeps running.
        if (curItem != null) {
            if (curItem.isPlaying()) {
                setPause(true);
                curItem.setPlaying(false);
            }
            CallRecordingItem curItemInMap = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(curItem.recordingId));
            if (curItemInMap != null) {
                curItemInMap.setPlaying(false);
            }
        }
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
            }
        } catch (IllegalStateException e) {
            TZLog.e(tag, "pausePlayer...IllegalStateException...");
        }
    }

    /**
     * Pauses and stops the timer without touching isPause or any item's playing flag.
     */
    public void playerPause() {
        try {
            if (player != null) {
                if (player.isPlaying()) {
                    player.pause();
                }
                stopTimeTask();
            }
        } catch (IllegalStateException e) {
            TZLog.e(tag, "playerPause...IllegalStateException...");
        }
    }

    /**
     * Resumes the player but neither restarts the timer nor marks the item as playing; if start
     * fails, isPause is set back to true.
     */
    public void playerStart() {
        try {
            if (player != null) {
                if (isPause) {
                    setPause(false);
                }
                player.start();
            }
        } catch (IllegalStateException e) {
            setPause(true);
            TZLog.e(tag, "playerStart...IllegalStateException...");
        }
    }

    public void playerStop() {
        try {
            if (player != null) {
                player.stop();
            } 
        } catch (IllegalStateException e) {
            TZLog.e(tag, "playerStop...IllegalStateException...");
        }
    }

    /**
     * 停止播放器
     */
    public void stopPlayer() {
        // Rewinds to segment 0 and zeroes the map copy's progress while keeping curItem. The
        // player is stopped, so it must go through prepareToPlay, which resets it, before it can
        // play again.
        setPause(false);
        if (curItem != null) {
            curItem.setPlaying(false);
            getInstance().setCurPlayPosition(0);
            CallRecordingItem curItemInMap = CallRecordingDataMgr.getInstance().getItemFromMap(String.valueOf(curItem.recordingId));
            if (curItemInMap != null) {
                curItemInMap.setProgress(0);
                curItemInMap.setPlaying(false);
            }
        }
        try {
            if (player != null) {
                player.stop();
            }
        } catch (IllegalStateException e) {
            TZLog.e(tag, "pausePlayer...IllegalStateException...");
        }
    }

    /**
     * 销毁播放器
     */
    public void destroyPlayer() {
        // Leaves player null, so newMediaPlayer must be called again before prepareToPlay, which
        // otherwise returns without playing.
        stopTimeTask();
        setPause(false);
        curItem = null;
        curPlayPosition = 0;
        try {
            if (player != null) {
                player.stop();
                player.release();
                player = null;
            }
        } catch (IllegalStateException e) {
            TZLog.e(tag, "destroyPlayer...IllegalStateException...");
        }
    }

    public boolean isPause() {
        return isPause;
    }

    /**
     * Sends the item's stored progress rather than a live player position.
     */
    public void sendBroadcastForRefreshItem(CallRecordingItem item) {
        Intent intent = new Intent(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS_PREPARE_NEXT);
        intent.putExtra(INTENT_PROGRESS, item.getProgress());
        intent.putExtra(INTENT_ITEM_ID, item.recordingId);
        DTApplication.getInstance().sendBroadcast(intent);
    }

    public void setCurItem(CallRecordingItem curItem) {
        this.curItem = curItem;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    public void setCurPlayPosition(int curPlayPosition) {
        this.curPlayPosition = curPlayPosition;
    }

    public void timeTask() {
        stopTimeTask();
        mTimer = new Timer();
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                // Runs on the Timer's own thread; copying the fields into locals keeps the null
                // checks valid for the whole tick if another thread changes them.
                MediaPlayer player = CallRecordingPlayMgr.this.player;
                if (player == null) {
                    return;
                }
                CallRecordingItem curItem = CallRecordingPlayMgr.this.curItem;
                if (curItem != null) {
                    if (curItem.isPlaying()) {
                        try {
                            if (player.isPlaying()) {
                                List<RecordingModel> list = curItem.getModelList();
                                // progress = durations of earlier segments plus position in the current one
                                int sumSeconds = 0;
                                for (int i = 0; i < curPlayPosition; i++) {
                                    sumSeconds = sumSeconds + list.get(i).getDuration();
                                }
                                // Example: segments of 30 s and 45 s, curPlayPosition 1, and the
                                // player at 12,500 ms gives 30 + 12 = 42 seconds; integer division
                                // drops the partial second.
                                int playSeconds = player.getCurrentPosition() / 1000;
                                sumSeconds = sumSeconds + playSeconds;
                                Intent intent = new Intent(BroadcastAction.CALL_RECORDING_REFRESH_PROGRESS);
                                intent.putExtra(INTENT_PROGRESS, sumSeconds);
                                intent.putExtra(INTENT_ITEM_ID, curItem.recordingId);
                                DTApplication.getInstance().sendBroadcast(intent);
                            } else {
                                // While the player is not playing, for example between segments,
                                // the item's stored progress is sent instead.
                                sendBroadcastForRefreshItem(curItem);
                            }
                        } catch (IllegalStateException e) {
                            TZLog.e(tag, "timeTask...IllegalStateException...");
                        }
                    }
                }
            }
        };
        // First tick runs at once, then one every 1000 ms.
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Cancelling the Timer drops every task scheduled on it, and purge clears them from its queue;
     * mTimerTask is left as it is.
     */
    public void stopTimeTask() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer.purge();
            mTimer = null;
        }
    }
}
