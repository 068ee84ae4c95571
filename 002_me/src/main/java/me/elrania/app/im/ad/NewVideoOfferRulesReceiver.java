/*
 * Broadcast receiver that reads an int type from the intent and, through
 * DTApplication.executeInMainthread, has ToolsForNotification build a video-offer reward
 * notification for that type.
 */
package me.elrania.app.im.ad;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForNotification;

public class NewVideoOfferRulesReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, Intent intent) {

        // Defaults to 1 when the intent carries no type extra; it is read here so the Runnable
        // captures a plain int.
        final int type = intent.getIntExtra("type",1);

        DTApplication.getInstance().executeInMainthread(new Runnable() {
            @Override
            public void run() {

                NewVideoOfferRulesReceiver.this.showOfferRules(context, type);

            }
        });

    }

    public final void showOfferRules(Context context, int type) {


        ToolsForNotification.generateVideoOfferRemindRewardNotification(context, type);
    }
}
