/*
 * Handles the broadcast from the alarm set by GameLocalPushManager.startLotteryCheckExpire.
 * onReceive hands the work to DTApplication as a Runnable, which calls dispatchOnReceive and then
 * doOnReceiv. That method first posts a notification built from a formatted resource string. If
 * the intent carries a Bundle under DATA with a string under LOTTERY_JSON, it also turns that
 * string into a secretary message and gives it to ConversationMgr and SecretaryDialogManager.
 */
package me.elrania.app.im.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.SecretaryDialogManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ReceiverGameCheckExpire extends BroadcastReceiver {

    private static final String TAG = "ReceiverLotteryCheckExpire";
    public static final String LOTTERY_JSON = "lotteryJson";
    public static final String DATA = "data";

    /**
     * Static entry point that forwards to the private handler of the given receiver instance.
     */
    public static void dispatchOnReceive(ReceiverGameCheckExpire receiverLotteryCheckExpire, Context context, Intent intent) {
        receiverLotteryCheckExpire.doOnReceiv(context, intent);
    }

    private void doOnReceiv(Context context, Intent intent) {
        TZLog.i(TAG, "receive broadcast");

        //send notification
        String content = context.getString(R.string.game_push_game_expire_soon, "10", "11.12");
        // Used only for the notification. The stored message is built separately in insertMessage,
        // with the JSON as its content.
        DTMessage message = UtilSecretary.createSecretaryMessage(3224, content);
        ToolsForNotification.generateNotificationForSecretaryDialog(context, content, message);

        Bundle b = intent.getBundleExtra(DATA);
        // The notification has already been posted here. An intent without the Bundle or the JSON
        // still produces the notification but stores nothing and sends no tracker event.
        if (b == null) {
            return;
        }

        String lotteryJson = b.getString(LOTTERY_JSON);
        if (lotteryJson == null) {
            return;
        }

        //create secreatary message and insert to DB
        insertMessage(lotteryJson);
        EventTracker.getInstance().sendEvent("lottery", "lottery_localpush_checked_expired", "", 0);
    }

    private void insertMessage(String content) {
        // Uses the same value, 3224, as the notification message. ConversationMgr and
        // SecretaryDialogManager both receive the same message object.
        DTMessage message = UtilSecretary.createSecretaryMessage(3224, content);
        ConversationMgr.getInstance().handleMessage(message);
        SecretaryDialogManager.getInstance().addNewSecretaryToList(message);
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The captured context and intent are used later, when DTApplication runs the Runnable,
        // not during onReceive itself.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchOnReceive(ReceiverGameCheckExpire.this, context, intent);
            }
        });

    }

}
