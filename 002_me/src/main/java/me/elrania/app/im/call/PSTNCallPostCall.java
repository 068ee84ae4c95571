/*
 * Runs the call test over a call set up through the PSTN path. start goes straight to the last
 * call's gateway when one is remembered, and record, stop and play requests are sent as post call
 * messages to the user of the underlying DTCall. The gateway's notices, passed in through the
 * handle methods, time the recording from its begin notice to its end notice. After a play ack, a
 * main-thread handler counts seconds up to that duration to drive the listener's play-time and
 * stop callbacks. endPostCall cancels the counter, ends the PSTN side and hangs up the DTCall.
 */
package me.elrania.app.im.call;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;

import me.elrania.app.im.entity.ContactListItemModel;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.PGSInfo;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DTPostCallMessage;
import me.syvovik.app.im.datatype.message.DTPostCallRecordEndNotifyMessage;
import me.syvovik.app.im.log.TZLog;

/**
 * The call test: a call to the gateway of the last PSTN call, where the user records a few words
 * and hears them played back. Requests go to the gateway's agent as post call messages (579
 * record again, 583 stop recording, 585 play); the gateway answers 580, 587 (recording began),
 * 581 (recording ended) and 586 (playing).
 */
public class PSTNCallPostCall extends PSTNCall {
    private static final String TAG = "PSTNCallPostCall";

    public static final int MSG_TYPE_RE_RECORD_REQUEST = 579;
    public static final int MSG_TYPE_STOP_RECORD_REQUEST = 583;
    public static final int MSG_TYPE_PLAY_REQUEST = 585;

    public interface PSTNCallPostCallListener {
        void onRecordBeginNotify();

        void onRecordEndNotify();

        void onPlayBegin();

        void onPlayTimeChanged(int time);

        void onPlayStop();
    }

    private final LastPstnCallData mLastPstnCallData;
    private PSTNCallPostCallListener mPostCallListener;
    /**
     * Main-looper handler, so the play counter and the listener callbacks it makes run on the UI
     * thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * 0 while not recording; set when the begin notice arrives.
     */
    private long mRecordStartTime;
    /**
     * Whole seconds between the begin and end notices; playback counting stops when it reaches
     * this.
     */
    private int mRecordDuration;
    private int mPlayTime;

    /**
     * Ticks once a second. For a 5 s recording it reports times 1 to 5, then onPlayStop, and it
     * posts itself again only while below the duration.
     */
    private final Runnable mPlayTimeRunnable = new Runnable() {
        @Override
        public void run() {
            mPlayTime++;
            if (mPostCallListener != null) {
                mPostCallListener.onPlayTimeChanged(mPlayTime);
            }
            if (mPlayTime >= mRecordDuration) {
                if (mPostCallListener != null) {
                    mPostCallListener.onPlayStop();
                }
                return;
            }
            mHandler.postDelayed(this, 1000);
        }
    };

    public PSTNCallPostCall(ContactListItemModel contact, String phoneNumber, LastPstnCallData lastPstnCallData) {
        super(contact, phoneNumber);
        setPstnCallType(PSTNCallType.POST_CALL);
        mLastPstnCallData = lastPstnCallData;
        // The last call's connected info is taken only when present; otherwise mConnectedInfo
        // stays as the superclass left it.
        if (lastPstnCallData != null && lastPstnCallData.getConnectedInfo() != null) {
            mConnectedInfo = lastPstnCallData.getConnectedInfo();
        }
    }

    public void setPostCallListener(PSTNCallPostCallListener listener) {
        mPostCallListener = listener;
    }

    private void sendPostCallMessage(int msgType) {
        // Requests go to the peer of the underlying call; without that call the request is only
        // logged and dropped.
        DTCall dtCall = getDtCall();
        if (dtCall == null) {
            TZLog.e(TAG, "sendPostCallMessage no call to the gateway, type=" + msgType);
            return;
        }
        DTPostCallMessage msg = new DTPostCallMessage();
        msg.setMsgType(msgType);
        msg.setMsgId(String.valueOf(TpClient.getInstance().allocMessageId()));
        msg.setSenderId(DtAppInfo.getInstance().getUserID());
        msg.setConversationUserId(dtCall.getUserId());
        // Carries the transaction id of the current gateway attempt.
        msg.setTransactionId(mTransactionId);
        TpClient.getInstance().sendMessage(msg);
    }

    public void beginRecord() {
        // Cancels a running play counter so it doesn't keep ticking while a new recording is made.
        mHandler.removeCallbacks(mPlayTimeRunnable);
        sendPostCallMessage(MSG_TYPE_RE_RECORD_REQUEST);
    }

    public void endRecord() {
        sendPostCallMessage(MSG_TYPE_STOP_RECORD_REQUEST);
    }

    public void stopRecord() {
        endRecord();
    }

    public void play() {
        sendPostCallMessage(MSG_TYPE_PLAY_REQUEST);
    }

    /**
     * Seconds recorded so far while recording.
     */
    public int getRecordTime() {
        if (mRecordStartTime == 0) {
            return 0;
        }
        // Truncates to whole seconds, so 2,900 ms after the begin notice gives 2.
        return (int) ((System.currentTimeMillis() - mRecordStartTime) / 1000);
    }

    public int getRecordDuration() {
        return mRecordDuration;
    }

    public void handleRecordBeginNotifyMessage(DTMessage msg) {
        TZLog.i(TAG, "handleRecordBeginNotifyMessage");
        mRecordStartTime = System.currentTimeMillis();
        // A new recording clears the old duration, so an early play ack before the end notice
        // reports nothing to play.
        mRecordDuration = 0;
        if (mPostCallListener != null) {
            mPostCallListener.onRecordBeginNotify();
        }
    }

    public void handleRecordEndNotifyMessage(DTPostCallRecordEndNotifyMessage msg) {
        // Read before mRecordStartTime is cleared. If no begin notice came, the start time is 0
        // and the duration becomes 0.
        mRecordDuration = getRecordTime();
        mRecordStartTime = 0;
        TZLog.i(TAG, "handleRecordEndNotifyMessage duration=" + mRecordDuration);
        if (mPostCallListener != null) {
            mPostCallListener.onRecordEndNotify();
        }
    }

    public void handleReRecordRequestAckMessage(DTMessage msg) {
        TZLog.i(TAG, "handleReRecordRequestAckMessage");
    }

    public void handlePlayRequestAckMessage(DTMessage msg) {
        TZLog.i(TAG, "handlePlayRequestAckMessage duration=" + mRecordDuration);
        // Each ack restarts the count from 0 and removes any earlier tick, so two counters never
        // run at once. With nothing recorded, the listener gets begin and then stop right away.
        mPlayTime = 0;
        if (mPostCallListener != null) {
            mPostCallListener.onPlayBegin();
        }
        mHandler.removeCallbacks(mPlayTimeRunnable);
        if (mRecordDuration > 0) {
            mHandler.postDelayed(mPlayTimeRunnable, 1000);
        } else if (mPostCallListener != null) {
            mPostCallListener.onPlayStop();
        }
    }

    public void endPostCall() {
        mHandler.removeCallbacks(mPlayTimeRunnable);
        DTCall dtCall = getDtCall();
        // Ends the PSTN side first, telling the listener reason 0, then hangs up the underlying
        // call if there is one.
        endPSTNCall(0);
        if (dtCall != null) {
            dtCall.endCall(false);
        }
    }

    public void end() {
        endPostCall();
    }

    /**
     * The test calls the gateway of the last PSTN call again when it is known.
     */
    @Override
    public boolean start() {
        // Without a remembered gateway the superclass start runs. Otherwise the apply is skipped
        // and only that one gateway is tried.
        if (mLastPstnCallData == null || mLastPstnCallData.getPsgInfo() == null) {
            return super.start();
        }
        ArrayList<PGSInfo> pgsList = new ArrayList<PGSInfo>();
        pgsList.add(mLastPstnCallData.getPsgInfo());
        return requestToPgsList(pgsList);
    }
}
