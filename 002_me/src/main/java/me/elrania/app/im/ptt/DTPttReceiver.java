/*
 * Tracks one incoming push-to-talk message through three paths, reporting each to a
 * DTPttReceiverListener: realtime play in the sender's joined session, the sender's end of speech,
 * and playback from the voice file. Realtime play always starts muted in joinVoiceSession and only
 * becomes audible through unmuteRealtimePlay or switchToRealtimePlaying. The end of speech comes
 * from handleSenderFinishedSpeakering, either called directly or by the main-thread timeout that
 * scheduleSpeakingFinishedTimer posts. File playback uses the DTVoiceFilePlayer that
 * createVoicePlayer builds, and isPlaying covers both the realtime and the file path. After
 * deserialization every transient field is null, so callers must set the listener and message
 * again, and handler() recreates the Handler on demand.
 */
package me.elrania.app.im.ptt;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;

import me.syvovik.app.im.datatype.message.DtVoiceMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * Receives one incoming push-to-talk voice message, known by its message id and sender. While the
 * sender speaks it may play in realtime through the sender's joined session (muted or not); once
 * the voice data is complete on this device the listener is told its file. The receiver is written
 * to disk with the manager's map, so the session, player, listener and message are not kept.
 */
public class DTPttReceiver implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored receivers readable as long as the serialized fields
     * stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private static final String tag = "PushToTalk";

    /** A sender that sent no end of speech within this time counts as finished. */
    private static final long SPEAKING_FINISHED_TIMEOUT_MS = 60 * 1000;

    private final String mMessageId;
    private final String mSenderId;
    private final String mConversationUserId;
    private final boolean mIsGroup;
    private boolean mVoiceEndMessageReceived;
    private boolean mCanceled;
    private boolean mRealtimePlaying;
    /**
     * Starts true, and joinVoiceSession and stopVoiceSession reset it to true, so sound needs a
     * successful unmuteRealtimePlay.
     */
    private boolean mRealtimeMuted = true;
    /**
     * True from startDownload until the file is found or stopDownload runs.
     */
    private boolean mGetVoiceDataFromCdn;
    /**
     * In seconds; handleReceiveVoiceMessage only overwrites it with a positive value, but
     * handleSenderFinishedSpeakering overwrites it with any value.
     */
    private int mDuration;
    /**
     * Set at construction and serialized, so after read back the timeout still counts from the
     * original construction time, not from the reload.
     */
    private long mStartTime = System.currentTimeMillis();
    /**
     * Kept free of duplicates by handleReceiveVoiceObject; here only its size is used, in a log.
     */
    private final ArrayList<Long> mReceivedVoiceObjectIds = new ArrayList<Long>();

    /**
     * Null after deserialization; every use checks for null first.
     */
    private transient DTPttReceiverListener mListener;
    private transient DtVoiceMessage mVoiceMessage;
    private transient DTPttSession mSession;
    private transient DTVoicePlayer mVoicePlayer;
    private transient Handler mHandler;
    /**
     * The pending timeout task, or null when none is posted; cancelSpeakingFinishedTimer needs it
     * to remove the callback.
     */
    private transient Runnable mSpeakingFinishedTimer;

    public DTPttReceiver(DtVoiceMessage msg) {
        this(msg.getMsgId(), msg.getSenderId(), msg.getConversationUserId(), msg.isGroupChat());
        // Only this constructor keeps the message; the id-based constructor leaves it null.
        mVoiceMessage = msg;
        mDuration = msg.getDuration();
    }

    public DTPttReceiver(String messageId, String senderId, String conversationUserId, boolean isGroup) {
        mMessageId = messageId;
        mSenderId = senderId;
        mConversationUserId = conversationUserId;
        mIsGroup = isGroup;
    }

    public void setListener(DTPttReceiverListener listener) {
        mListener = listener;
    }

    public String getMessageId() {
        return mMessageId;
    }

    public String getSenderId() {
        return mSenderId;
    }

    public String getConversationUserId() {
        return mConversationUserId;
    }

    public boolean isGroup() {
        return mIsGroup;
    }

    public DtVoiceMessage getVoiceMessage() {
        return mVoiceMessage;
    }

    public void setVoiceMessage(DtVoiceMessage voiceMessage) {
        mVoiceMessage = voiceMessage;
    }

    public void handleReceiveVoiceMessage(DtVoiceMessage msg) {
        mVoiceMessage = msg;
        // A later copy with a duration of 0 keeps the known duration.
        if (msg.getDuration() > 0) {
            mDuration = msg.getDuration();
        }
    }

    public void handleReceiveVoiceObject(Object voiceObjectId) {
        // Goes through the string form, so Integer 42 and "42" both become 42L; a non-numeric
        // value throws NumberFormatException.
        Long id = Long.valueOf(String.valueOf(voiceObjectId));
        if (!mReceivedVoiceObjectIds.contains(id)) {
            mReceivedVoiceObjectIds.add(id);
        }
    }

    // ---------------- realtime play ----------------

    public void joinVoiceSession(DTPttSession session) {
        // The session must be non-null; getSessionId is called on it before it is stored.
        TZLog.d(tag, String.format("receiver msgId(%s) joins session(%d)", mMessageId, session.getSessionId()));
        mSession = session;
        mRealtimePlaying = true;
        mRealtimeMuted = true;
    }

    public DTPttSession getPttSession() {
        return mSession;
    }

    public void stopVoiceSession() {
        // Captured before clearing so the stop callback fires only if realtime play was on, and a
        // repeated call stays silent.
        boolean wasPlaying = mRealtimePlaying;
        mRealtimePlaying = false;
        mRealtimeMuted = true;
        mSession = null;
        if (wasPlaying && mListener != null) {
            mListener.onPttReceiverStopRealtimePlaying(mMessageId, mSenderId);
        }
    }

    public boolean isRealtimePlaying() {
        // Both flags are checked because a deserialized receiver can have mRealtimePlaying true
        // while the transient session is null; it then reports false.
        return mRealtimePlaying && mSession != null;
    }

    public boolean isRealtimePlayerMuted() {
        return mRealtimeMuted;
    }

    public boolean isMuted() {
        return mRealtimeMuted;
    }

    public void muteRealtimePlay() {
        mRealtimeMuted = true;
    }

    public void unmuteRealtimePlay() {
        // Without a joined session the call is ignored: the receiver stays muted and no start
        // callback is sent.
        if (!isRealtimePlaying()) {
            return;
        }
        mRealtimeMuted = false;
        if (mListener != null) {
            mListener.onPttReceiverStartRealtimePlaying(mMessageId, mSenderId);
        }
    }

    /** A message played from its data while the sender still speaks goes over to realtime play. */
    public void switchToRealtimePlaying() {
        // Stopping the file player first keeps the file and the session from sounding together;
        // the player's own stop callback fires here.
        stopVoicePlayer();
        if (mSession != null) {
            // Set again so the check inside unmuteRealtimePlay passes; without a session only the
            // file player stops.
            mRealtimePlaying = true;
            unmuteRealtimePlay();
        }
    }

    // ---------------- sender state ----------------

    public boolean isSenderSpeaking() {
        // A cancel also ends speaking, so the timeout and isSenderSpeaking treat it like an end
        // message.
        return !mVoiceEndMessageReceived && !mCanceled;
    }

    public boolean isVoiceEndMessageReceived() {
        return mVoiceEndMessageReceived;
    }

    public void handleSenderFinishedSpeakering(int duration) {
        mVoiceEndMessageReceived = true;
        // Taken unconditionally, even when it is 0.
        mDuration = duration;
        // Removes a pending timeout so it cannot report the end a second time.
        cancelSpeakingFinishedTimer();
        if (mVoiceMessage != null) {
            mVoiceMessage.setDuration(duration);
        }
        if (mListener != null) {
            mListener.onPttReceiverSpeakingFinished(mMessageId, mSenderId, duration);
        }
    }

    /**
     * Run after the receiver was read back from disk: a sender still speaking then is taken as
     * finished once the time since the message began has passed the timeout.
     */
    public void scheduleSpeakingFinishedTimer() {
        if (!isSenderSpeaking()) {
            return;
        }
        cancelSpeakingFinishedTimer();
        // Example: a message constructed 45 s ago gives 60000 - 45000 = 15000 ms; one constructed
        // 90 s ago gives -30000, which is clamped to 0 below so the timer runs at once.
        long delay = SPEAKING_FINISHED_TIMEOUT_MS - (System.currentTimeMillis() - mStartTime);
        mSpeakingFinishedTimer = new Runnable() {
            @Override
            public void run() {
                // Cleared first so a later cancel does not try to remove a task that has already
                // run.
                mSpeakingFinishedTimer = null;
                // Checked again because an end message or a cancel may have arrived while the task
                // waited.
                if (isSenderSpeaking()) {
                    TZLog.i(tag, String.format("sender(%s) of msgId(%s) counts as finished", mSenderId, mMessageId));
                    // Reuses the last known duration because no end message supplied one.
                    handleSenderFinishedSpeakering(mDuration);
                }
            }
        };
        handler().postDelayed(mSpeakingFinishedTimer, delay < 0 ? 0 : delay);
    }

    private void cancelSpeakingFinishedTimer() {
        if (mSpeakingFinishedTimer != null) {
            handler().removeCallbacks(mSpeakingFinishedTimer);
            mSpeakingFinishedTimer = null;
        }
    }

    public void cancel() {
        // Set first so isSenderSpeaking is false and an already queued timeout does nothing.
        mCanceled = true;
        cancelSpeakingFinishedTimer();
        stopVoiceSession();
        stopVoicePlayer();
    }

    // ---------------- voice data ----------------

    /**
     * The voice data is taken from the message's file once it is on this device; until then the
     * receiver keeps waiting and a later call (for example on reconnect) looks again.
     */
    public void startDownload() {
        mGetVoiceDataFromCdn = true;
        String path = mVoiceMessage != null ? mVoiceMessage.getVoiceFilePath() : null;
        // Only the file's existence is checked, not whether its data is complete.
        if (path != null && new File(path).exists()) {
            mGetVoiceDataFromCdn = false;
            if (mListener != null) {
                mListener.onPttReceiverVoiceDataDownloaded(path, mDuration, mMessageId, mSenderId);
            }
        } else {
            TZLog.d(tag, String.format("voice data of msgId(%s) is not on this device yet, objects(%d)", mMessageId, mReceivedVoiceObjectIds.size()));
        }
    }

    public void stopDownload() {
        mGetVoiceDataFromCdn = false;
    }

    public boolean isGetVoiceDataFromCdn() {
        return mGetVoiceDataFromCdn;
    }

    // ---------------- player ----------------

    public boolean isPlaying() {
        if (isRealtimePlaying() && !mRealtimeMuted) {
            return true;
        }
        // A paused player does not count; only the PLAY state does.
        return mVoicePlayer != null && mVoicePlayer.getVoicePlayerState() == DTVoicePlayer.VoicePlayerState.PLAY;
    }

    public DTVoicePlayer getVoicePlayer() {
        return mVoicePlayer;
    }

    public DTVoicePlayer createVoicePlayer() {
        String path = mVoiceMessage != null ? mVoiceMessage.getVoiceFilePath() : null;
        // This replaces the reference; an earlier player is not stopped here.
        mVoicePlayer = new DTVoiceFilePlayer(path, mDuration, mMessageId, mSenderId, mConversationUserId);
        return mVoicePlayer;
    }

    public void onVoicePlayerDestroyed(DTVoicePlayer player) {
        // The identity check keeps an older player's destruction from clearing a newer one.
        if (mVoicePlayer == player) {
            mVoicePlayer = null;
        }
    }

    public void stopVoicePlayer() {
        if (mVoicePlayer != null) {
            // The player stays referenced after stopping; only onVoicePlayerDestroyed clears it.
            mVoicePlayer.stop();
        }
    }

    public void stopPlay() {
        // Mutes but keeps the session joined, so unmuteRealtimePlay can make it audible again.
        muteRealtimePlay();
        stopVoicePlayer();
    }

    private Handler handler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper());
        }
        return mHandler;
    }
}
