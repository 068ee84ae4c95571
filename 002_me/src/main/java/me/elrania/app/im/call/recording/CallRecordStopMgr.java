/*
 * Turns the user's start and stop choices into recording request messages for a PSTN or inbound
 * call, hands them to TpClient, and turns the server's replies into local broadcasts. A start
 * request made while the call is not connected is parked on the DTCall with setMsgStartRecord.
 * sendStartRecordMessageForConnect later sends whatever is parked and clears the slot, and a stop
 * that finds a parked request just discards it. Callers must set the call's recording flag first:
 * clickToStartRecord needs it true and clickToStopRecord needs it false.
 */
package me.elrania.app.im.call.recording;

import android.content.Intent;

import me.elrania.app.im.call.DTCall;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.call.PSTNCallBase;
import me.elrania.app.im.call.PSTNCallManager;
import me.elrania.app.im.datatype.message.DTMessageFactory;
import me.elrania.app.im.history.CallRecord;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.elrania.app.im.util.BroadcastAction;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.datatype.message.DtPstnCallCommonMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class CallRecordStopMgr {
    private static final String TAG = "CallRecoring";

    /**
     * Builds a start request addressed by the call's user ID, which Long.parseLong requires to be
     * a decimal number or it throws NumberFormatException. The transaction ID is 0 for inbound
     * calls, and also for outbound calls when PSTNCallManager has no current call; otherwise it is
     * that call's ID.
     */
    public static void clickToStartRecord(DTCall dtCall) {
        if (dtCall == null) {
            TZLog.i(TAG, "clickToStartRecord...dtCall == null");
            return;
        }
        if (!dtCall.isRecording()) {
            TZLog.i(TAG, "clickToStartRecord...dtCall.isRecording() = false");
            return;
        }
        if (!dtCall.isPstnCall() && !dtCall.isInboundCall()) {
            TZLog.i(TAG, "clickToStartRecord...dtCall not pstnCall and inboundCall");
            return;
        }
        EventTracker.getInstance().reportEvent("pstn_call", "calling_start_recording", null, 0L);
        DtPstnCallCommonMessage msg = DTMessageFactory.createPstnCallStartRecordRequestMessage(Long.parseLong(dtCall.getUserId()));
        msg.setSessionId(dtCall.getCallSessionId());
        if (dtCall.isInboundCall()) {
            msg.setTransactionId(0);
        } else {
            PSTNCallBase pstnCall = PSTNCallManager.getInstance().getCurrentPstnCall();
            if (pstnCall != null) {
                msg.setTransactionId(pstnCall.getTransactionId());
            } else {
                TZLog.i(TAG, "clickToStartRecord...pstnCall == null");
                msg.setTransactionId(0);
            }
        }
        TZLog.i(TAG, "msgId = " + msg.getMsgId());
        // Only a connected call gets the request now; otherwise it waits on the call for
        // sendStartRecordMessageForConnect.
        if (dtCall.isCallConnected()) {
            TZLog.i(TAG, "clickToStartRecord...isCallConnected = true");
            TpClient.getInstance().sendMessage(msg);
        } else {
            TZLog.i(TAG, "clickToStartRecord...isCallConnected = false");
            dtCall.setMsgStartRecord(msg);
        }
    }

    /**
     * Acts only on a call whose recording flag is already cleared; a call still flagged as
     * recording is left alone.
     */
    public static void clickToStopRecord(DTCall dtCall) {
        if (dtCall == null) {
            TZLog.i(TAG, "clickToStopRecord...dtCall == null");
            return;
        }
        if (dtCall.isRecording()) {
            TZLog.i(TAG, "clickToStopRecord...dtCall.isRecording() = true");
            return;
        }
        if (!dtCall.isPstnCall() && !dtCall.isInboundCall()) {
            TZLog.i(TAG, "clickToStopRecord...dtCall not pstnCall and inboundCall");
            return;
        }
        // A start request still parked on the call was never sent, so stopping just drops it. No
        // stop message goes out and the recording count stays unchanged.
        DtPstnCallCommonMessage msg = dtCall.getMsgStartRecord();
        if (msg == null) {
            TZLog.i(TAG, "clickToStopRecord...msg == null");
            msg = DTMessageFactory.createPstnCallStopRecordRequestMessage(Long.parseLong(dtCall.getUserId()));
            msg.setSessionId(dtCall.getCallSessionId());
            if (dtCall.isInboundCall()) {
                msg.setTransactionId(0);
            } else {
                PSTNCallBase pstnCall = PSTNCallManager.getInstance().getCurrentPstnCall();
                if (pstnCall != null) {
                    msg.setTransactionId(pstnCall.getTransactionId());
                } else {
                    TZLog.i(TAG, "clickToStopRecord...pstnCall == null");
                    msg.setTransactionId(0);
                }
            }
            // Each stop that is actually sent adds one recording to the call's history record, for
            // example 2 becomes 3. With no record the count is skipped, but the message is still
            // sent.
            CallRecord record = dtCall.getCallRecord();
            if (record != null) {
                int count = record.getRecordingCount();
                count++;
                record.setRecordingCount(count);
                TZLog.d(TAG, "add recording count: " + count);
            }
            TpClient.getInstance().sendMessage(msg);
            // Every stop that is sent also resets DtAppInfo's last call-recording fetch time to 0.
            DtAppInfo.getInstance().setLastGetCallRecordingTime(0);
        } else {
            TZLog.i(TAG, "clickToStopRecord...msg != null");
            dtCall.setMsgStartRecord(null);
        }
    }

    /**
     * Dispatches server replies by message type and ignores any other type. The start reply's
     * transaction ID is copied to the current call, where sendStartRecordMessageForConnect reads
     * it through getTransactionId.
     */
    public static void handleMessage(DTMessage dtMsg) {
        switch (dtMsg.getMsgType()) {
        // start record response
        case 525:
            // The cast assumes each type 525 message is a DtPstnCallCommonMessage; any other class
            // throws ClassCastException.
            DtPstnCallCommonMessage msg = (DtPstnCallCommonMessage) dtMsg;
            DTCall dtCall = DTCallManager.getInstance().getCurrentCall();
            if (dtCall != null) {
                dtCall.setTransactionId(msg.getTransactionId());
            }
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CALL_RECORDING_START));
            break;
        // stop record response
        case 527:
            DTApplication.getInstance().sendBroadcast(new Intent(BroadcastAction.CALL_RECORDING_STOP));
            break;
        default:
            break;
        }
    }
    
    /**
     * dtCall must not be null, because it is read before any check. The session and transaction
     * IDs are refreshed from the call at send time, replacing those set when the request was
     * parked, and the slot is cleared afterwards so the request goes out once.
     */
    public static void sendStartRecordMessageForConnect(DTCall dtCall) {
        DtPstnCallCommonMessage msg = dtCall.getMsgStartRecord();
        if (msg != null) {
            TZLog.i(TAG, "sendStartRecordMessageForConnect...msg != null");
            msg.setSessionId(dtCall.getCallSessionId());
            msg.setTransactionId(dtCall.getTransactionId());
            msg.setConversationUserId(dtCall.getUserId()+"");
            msg.setConversationId(dtCall.getUserId()+"");
            TpClient.getInstance().sendMessage(msg);
            dtCall.setMsgStartRecord(null);
        } else {
            TZLog.i(TAG, "sendStartRecordMessageForConnect...msg == null");
        }

    }
}
