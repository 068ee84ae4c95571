/*
 * Acts only on INTE_TOPUP_REMIND_PROM_START broadcasts. It looks up the promotion named by the
 * "promId" extra in InteTopupManager's reminder list, removes it and saves the shorter list. It
 * then posts a notification titled with the promotion that opens InteTopupSendMoneyActivity with
 * the promotion attached. A null list or an id with no match ends the work silently.
 */
package me.elrania.app.im.intetopup;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;

import me.elrania.app.im.activity.InteTopupSendMoneyActivity;
import me.elrania.app.im.util.BroadcastAction;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;

/**
 * The alarm InteTopupManager sets for a promotion the user asked to be reminded of: when it
 * starts, the reminder leaves the saved list and a notification opens the top-up screen with the
 * promotion.
 */
public class InteTopupAlarmReceiver extends BroadcastReceiver {
    private static final String TAG = "InteTopupAlarmReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !BroadcastAction.INTE_TOPUP_REMIND_PROM_START.equals(intent.getAction())) {
            return;
        }
        // The extra is matched against each promotion's platform id, not its promotion id.
        // TextUtils.equals also lets a null id match a null platform id.
        String promId = intent.getStringExtra("promId");
        TZLog.i(TAG, "onReceive remind prom start promId = " + promId);

        ArrayList<InteTopupPromotion> remindProms = InteTopupManager.getInstance().getRemindPromotions();
        if (remindProms == null) {
            return;
        }
        InteTopupPromotion startedProm = null;
        for (InteTopupPromotion prom : remindProms) {
            if (TextUtils.equals(promId, prom.getPlatformId())) {
                startedProm = prom;
                break;
            }
        }
        if (startedProm == null) {
            return;
        }
        // The promotion leaves the saved list before the notification is posted, so a second
        // delivery of the same alarm finds nothing to show.
        remindProms.remove(startedProm);
        InteTopupManager.getInstance().savePromotionsToLocal(remindProms);

        Intent onClickIntent = new Intent(context, InteTopupSendMoneyActivity.class);
        onClickIntent.putExtra(InteTopupSendMoneyActivity.INTENT_PUSHED_PROM, startedProm);
        // The intent is started from a notification, not from an activity, so it needs a new task.
        onClickIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ToolsForNotification.createNotification(context, ToolsForNotification.getNotificationSoundUri(false, -1, ""),
                startedProm.getTitle(), onClickIntent);
    }
}
