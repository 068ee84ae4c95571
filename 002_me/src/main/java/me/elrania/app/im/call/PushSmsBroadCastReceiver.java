/*
 * Opens the chat that matches a call when its notification broadcast arrives. The work is deferred
 * to the main thread after the core is loaded. The call is found by the id carried in the intent,
 * and the notification shade is collapsed. For inbound calls or PSTN calls changed to free calls,
 * and for PSTN calls, an SMS chat with the other number is opened. The chat is sent from the
 * user's own private number only when that number is found, unexpired and not suspended. Other
 * calls open a user chat for the call's user id.
 */
package me.elrania.app.im.call;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.activity.DTActivity;
import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.phonenumber.privatephone.PrivatePhoneNumberManager;
import me.elrania.app.im.sms.SMSUtil;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.PrivatePhoneItemOfMine;

public class PushSmsBroadCastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(final Context context, final Intent intent) {
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchOnReceive(PushSmsBroadCastReceiver.this, intent);
            }
        });
    }

    public static void dispatchOnReceive(PushSmsBroadCastReceiver receiver, Intent intent) {
        receiver.doOnReceive(intent);
    }

    private void doOnReceive(Intent intent) {
        String callId = intent.getStringExtra(ToolsForNotification.CALL_ID);
        DTCall call = DTCallManager.getInstance().getCallObjectByCallId(callId);

        // An unknown call id ends the handling without collapsing notifications.
        if (call == null) {
            return;
        }

        DTActivity act = DTApplication.getInstance().getCurrentActivity();
        ToolsForNotification.collapsingNotification(act);

        if (call.isPstnChangeToFreeCall() || call.isInboundCall()) {
            String phoneNumber;
            String targetNumber;
            // For a received call, the local number is the incoming message's target and the other
            // party is the sender. For a placed call, they are the caller and called numbers.
            if (!call.isHost()) {
                phoneNumber = call.getIncomingCallMsg().getTargetPhoneNumber();
                targetNumber = call.getIncomingCallMsg().getMessageSenderInfo().getPhoneNumber();
            } else {
                phoneNumber = call.getCallerPhoneNumber();
                targetNumber = call.getCallingPhoneNumber();
            }

            String hotlinePrivateNumber = "9|9999999999";
            // The regex removes every non-digit, so this branch compares against "99999999999".
            hotlinePrivateNumber = hotlinePrivateNumber.replaceAll("[^\\d]*", "");// keep digits only
            if (hotlinePrivateNumber.equals(phoneNumber) || null == phoneNumber || phoneNumber.isEmpty()) {
                SMSUtil.startSMSChatWithPhoneNumber(act, targetNumber);
            } else {
                PrivatePhoneItemOfMine myPPN = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(phoneNumber);
                // Without a usable private number (missing, expired or suspended), the chat opens
                // with only the other party's number.
                if (myPPN == null || myPPN.getIsExpire() != 0 || myPPN.isSuspendFlag()) {
                    SMSUtil.startSMSChatWithPhoneNumber(act, targetNumber);
                } else {
                    SMSUtil.startSMSChatWithPhoneNumber(act, phoneNumber, targetNumber);
                }
            }
        } else if (call.isPstnCall()) {
           String targetNumber = call.getCallingPhoneNumber();
           String phoneNumber;
           PSTNCallBase pc = PSTNCallManager.getInstance().getCurrentPstnCall();
           if (pc != null) {
               // In this branch the caller number is compared in its formatted "|" form first.
               // Digits are stripped only before the private number lookup.
               phoneNumber = pc.createFormatedCallerNumberForIdentify();
               String hotlinePrivateNumber = "9|9999999999";
               if (hotlinePrivateNumber.equals(phoneNumber) || null == phoneNumber || phoneNumber.isEmpty()) {
                   SMSUtil.startSMSChatWithPhoneNumber(act, targetNumber);
               } else {
                   phoneNumber = phoneNumber.replaceAll("[^\\d]*", "");
                   PrivatePhoneItemOfMine myPPN = PrivatePhoneNumberManager.getInstance().getPrivateItemByPrivateNumber(phoneNumber);
                   if (myPPN != null && myPPN.getIsExpire() == 0 && !myPPN.isSuspendFlag()) {
                       SMSUtil.startSMSChatWithPhoneNumber(act, phoneNumber, targetNumber);
                   } else {
                       SMSUtil.startSMSChatWithPhoneNumber(act, targetNumber);
                   }
               }
           } else {
               SMSUtil.startSMSChatWithPhoneNumber(act, targetNumber);
           }
        } else {
            // A null or empty user id means there is no chat to open, so nothing happens.
            if (call.getUserId() == null || call.getUserId().equals("")) {
                return;
            }
            ChatMgr.getInstance().StartChatWithUserForCall(call.getUserId(), act);
        }
    }
}
