/*
 * Handles the broadcast from the alarm set by GameLocalPushManager.startLotteryNoCheckExpire. It
 * follows the same flow as ReceiverGameCheckExpire but passes 3225 to createSecretaryMessage and
 * sends its own tracker event. onReceive defers to a Runnable run through DTApplication, which
 * reaches doOnReceive through dispatchOnReceive. There it posts a notification whose text is
 * formatted from fixed values. Only if the intent holds a Bundle under DATA containing a
 * LOTTERY_JSON string does it build a secretary message from that string and pass it on.
 */
package me.elrania.app.im.game;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGameGetGameListResponse;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.manager.GameManager;
import me.elrania.app.im.secretary.SecretaryDialogManager;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

public class ReceiverGameNoCheckExpire extends BroadcastReceiver {
    private static final String TAG = "ReceiverLotteryNoCheckExpire";
    public static final String LOTTERY_JSON = "lotteryJson";
    public static final String DATA = "data";

    /**
     * Static entry point used by the deferred Runnable to call the private handler on this
     * instance.
     */
    public static void dispatchOnReceive(ReceiverGameNoCheckExpire receiverLotteryNoCheckExpire, Context context, Intent intent) {
        receiverLotteryNoCheckExpire.doOnReceive(context, intent);
    }

    private void doOnReceive(Context context, Intent intent) {
        TZLog.i(TAG, "receive broadcast");

        //send notification
        String daysLeft = "10";
        String expireDate = "11.12";
        String content = context.getString(R.string.game_push_game_expire_soon, daysLeft, expireDate);

        DTMessage message = UtilSecretary.createSecretaryMessage(3225, content);
        // Posted before the Bundle is checked, so it appears even when the intent carries no
        // lottery data.
        ToolsForNotification.generateNotificationForSecretaryDialog(context, content, message);

        Bundle data = intent.getBundleExtra(DATA);
        // A missing Bundle or a missing JSON string ends handling here: nothing is stored and no
        // tracker event is sent.
        if (data == null) {
            return;
        }

        String lotteryJson = data.getString(LOTTERY_JSON);
        if (lotteryJson == null) {
            return;
        }

        //create secreatary message and insert to DB
        insertMessage(lotteryJson);
        EventTracker.getInstance().sendEvent("lottery", "lottery_localpush_nocheck_expired", "", 0);
    }

    private void insertMessage(final String content) {
        // Built again from the JSON instead of reusing the notification message, so the stored
        // message carries the JSON as its content.
        DTMessage message = UtilSecretary.createSecretaryMessage(3225, content);
        ConversationMgr.getInstance().handleMessage(message);
        SecretaryDialogManager.getInstance().addNewSecretaryToList(message);
    }

    private void queryStatus(final Context context) {
        GameManager.getInstance().getLotteryList(new GameManager.GetGameListListener() {
            @Override
            public void onGetLotteryListResponse(DTGameGetGameListResponse response) {

            }
        });
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        // The handling runs later as a Runnable through DTApplication. The final context and
        // intent are captured for that later call.
        DTApplication.getInstance().executeRunnableAfterLoadCoreInMainThread(new Runnable() {
            @Override
            public void run() {
                dispatchOnReceive(ReceiverGameNoCheckExpire.this, context, intent);
            }
        });
    }

}
