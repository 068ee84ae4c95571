/*
 * Records an outgoing push-to-talk message. start builds the DtVoiceMessage and its .m4a path,
 * starts MediaRecorder, and then posts a main-thread updater that reports elapsed seconds and
 * volume every 200 ms. stop and cancel both end recording and share the mRecording guard, so only
 * the first of them acts. stop takes the whole elapsed seconds and, if the message is valid, sends
 * it and updates its stored copy; cancel deletes the file instead. The list of listening users is
 * kept separately and is cleared only by stop.
 */
package me.elrania.app.im.ptt;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import org.apache.commons.lang.exception.ExceptionUtils;

import java.io.File;
import java.util.ArrayList;

import me.elrania.app.im.database.DatabaseManager;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.DTSystemContext;
import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Records one outgoing push-to-talk voice message to a user or group with MediaRecorder. The voice
 * message (type 9) is made when recording starts; once recording stops its duration is set and it
 * is sent through TpClient. The users listening to it in realtime are counted.
 */
public class DTPttSender {
    private static final String tag = "PushToTalk";

    /** Recording stops by itself after this many seconds. */
    public static final int MAXIMUM_RECORDING_SECONDS = 300;
    /** A message shorter than this is not sent. */
    private static final int MINIMUM_RECORDING_SECONDS = 1;
    /** Volume levels reported go from 0 to this. */
    private static final int MAXIMUM_VOLUME_LEVEL = 20;

    /**
     * Used as both the conversation user id and the conversation id of the message.
     */
    private final long mUserId;
    private final boolean mIsGroup;
    /**
     * Must be non-null; start logs its id.
     */
    private final DTPttSession mSession;
    private DTPttSenderListener mListener;
    private DtVoiceMessage mVoiceMessage;
    private MediaRecorder mRecorder;
    private long mStartTime;
    /**
     * Whole seconds, truncated: 1999 ms gives 1 and 999 ms gives 0.
     */
    private int mDuration;
    /**
     * True only between a successful start and stop or cancel.
     */
    private boolean mRecording;
    /**
     * User ids in the order they were added, with no duplicates.
     */
    private final ArrayList<String> mListeningUsers = new ArrayList<String>();
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    private final Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            // An update already queued when recording ended stops here.
            if (!mRecording) {
                return;
            }
            // Example: 4600 ms elapsed gives 4.
            int seconds = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
            if (mListener != null) {
                mListener.onPttSpeakerRecordingTimeUpdate(seconds);
                mListener.onPttSpeakerRecrodingVolumeUpdate(getVolumeLevel());
            }
            // At 300 s the updater stops rescheduling and passes this sender to the listener; the
            // recorder itself keeps running until stop or cancel is called.
            if (seconds >= MAXIMUM_RECORDING_SECONDS) {
                if (mListener != null) {
                    mListener.onPttSpeakerRecordingReachTheMaximumLimit(DTPttSender.this);
                }
                return;
            }
            // Every 200 ms, which is five updates a second.
            mHandler.postDelayed(this, 200);
        }
    };

    public DTPttSender(long userId, boolean isGroup, DTPttSession session) {
        mUserId = userId;
        mIsGroup = isGroup;
        mSession = session;
    }

    public void setListener(DTPttSenderListener listener) {
        mListener = listener;
    }

    public long getUserId() {
        return mUserId;
    }

    public DtVoiceMessage getVoiceMessage() {
        return mVoiceMessage;
    }

    public void start() {
        TZLog.i(tag, String.format("start recording to userId(%d) isGroup(%b) sessionId(%d)", mUserId, mIsGroup, mSession.getSessionId()));
        mVoiceMessage = createVoiceMessage();
        File file = new File(mVoiceMessage.getVoiceFilePath());
        // The voice folder is created if it is absent; the result of mkdirs is not checked.
        file.getParentFile().mkdirs();
        try {
            mRecorder = new MediaRecorder();
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // An MPEG-4 container with AAC audio matches the .m4a file name.
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            mRecorder.setOutputFile(file.getAbsolutePath());
            mRecorder.prepare();
            mRecorder.start();
        } catch (Exception e) {
            TZLog.e(tag, "start recording failed " + ExceptionUtils.getStackTrace(e));
            releaseRecorder();
            mVoiceMessage = null;
            if (mListener != null) {
                mListener.onPttSpeakerFailedToStartRecording(this);
            }
            return;
        }
        mRecording = true;
        // The start time is taken only after the recorder has started, so elapsed time does not
        // include setup.
        mStartTime = System.currentTimeMillis();
        if (mListener != null) {
            mListener.onPttSpeakerRecordingStart();
            mListener.onPttSpeakerVoiceMessageCreate(mVoiceMessage);
        }
        // The first update runs soon on the main thread and reports 0 s.
        mHandler.post(mProgressUpdater);
    }

    /**
     * Stops recording. A message long enough is sent; the listener is told the recording stopped
     * either way. With needNotifySenderListeners the users listening are told it ended.
     */
    public void stop(boolean needNotifySenderListeners) {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mProgressUpdater);
        // Example: 800 ms gives 0, which fails isVoiceMessageValid, so nothing is sent but the
        // file remains.
        mDuration = (int) ((System.currentTimeMillis() - mStartTime) / 1000);
        // Releasing the recorder finishes writing the file before the validity check looks for it.
        releaseRecorder();
        TZLog.i(tag, String.format("stop recording duration(%d) listening(%d)", mDuration, mListeningUsers.size()));
        if (mVoiceMessage != null) {
            mVoiceMessage.setDuration(mDuration);
            if (isVoiceMessageValid()) {
                TpClient.getInstance().sendMessage(mVoiceMessage);
                // the chat's stored message, made when recording started, gets its length
                DatabaseManager.getInstance().updateDBMessageDataForCall(mVoiceMessage);
            }
        }
        // Without the flag the listening users are kept for later calls.
        if (needNotifySenderListeners) {
            mListeningUsers.clear();
        }
        if (mListener != null) {
            // Sent whether or not the message went out.
            mListener.onPttSpeakerRecordingStop(this);
        }
    }

    /** Stops recording without sending: the recorded file is deleted and the listener told. */
    public void cancel() {
        if (!mRecording) {
            return;
        }
        mRecording = false;
        mHandler.removeCallbacks(mProgressUpdater);
        releaseRecorder();
        TZLog.i(tag, "cancel recording");
        if (mVoiceMessage != null) {
            // The result of delete is not checked.
            new File(mVoiceMessage.getVoiceFilePath()).delete();
        }
        if (mListener != null) {
            mListener.onPttSpeakerRecordingCanceled(this);
        }
    }

    public boolean isVoiceMessageValid() {
        // The message needs at least 1 s and an existing file.
        return mVoiceMessage != null && mDuration >= MINIMUM_RECORDING_SECONDS
                && new File(mVoiceMessage.getVoiceFilePath()).exists();
    }

    public void addListeningUser(String userId) {
        if (!mListeningUsers.contains(userId)) {
            mListeningUsers.add(userId);
        }
    }

    public void removeListeningUser(String userId) {
        mListeningUsers.remove(userId);
    }

    public int getListeingUserCount() {
        return mListeningUsers.size();
    }

    /** The one user listening, or null when none is. */
    public String getListeningUserId() {
        // Returns the first user that was added.
        return mListeningUsers.isEmpty() ? null : mListeningUsers.get(0);
    }

    private DtVoiceMessage createVoiceMessage() {
        DtVoiceMessage msg = new DtVoiceMessage();
        msg.setMsgType(9);
        // The id comes from TpClient and also names the file.
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setConversationUserId(String.valueOf(mUserId));
        msg.setConversationId(String.valueOf(mUserId));
        msg.setGroupChat(mIsGroup);
        msg.setMsgTimestamp(System.currentTimeMillis());
        msg.setVoiceFilePath(DTSystemContext.getDocumentHomeFolder() + "/voice/" + msg.getMsgId() + ".m4a");
        return msg;
    }

    private int getVolumeLevel() {
        if (mRecorder == null) {
            return 0;
        }
        try {
            // getMaxAmplitude gives the peak since the last call, from 0 to 32767; multiplying
            // before dividing keeps small values from dropping to 0. Example: 16384 * 20 / 32767
            // gives 10.
            return mRecorder.getMaxAmplitude() * MAXIMUM_VOLUME_LEVEL / 32767;
        } catch (Exception e) {
            return 0;
        }
    }

    private void releaseRecorder() {
        if (mRecorder != null) {
            try {
                // stop throws if nothing usable was recorded; the exception is caught so that
                // release still runs.
                mRecorder.stop();
            } catch (Exception e) {
                TZLog.w(tag, "stop recorder " + e.getMessage());
            }
            mRecorder.release();
            mRecorder = null;
        }
    }
}
