/*
 * Handles a tap on a notification by clearing the notification whose id was passed, removing the
 * stored missed-call record for the notification key, and logging tracking events. If a "conid"
 * extra is present, it then asks ChatMgr on the main thread to open that conversation and
 * finishes. The open is delayed 1000 ms when the application has no main activity yet, and runs
 * with no delay otherwise.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.log.TZLog;

import me.elrania.app.im.tracker.EventTracker;

/**
 * Opens the conversation referenced by a push notification.
 */
public class PushToChatActivity extends DTActivity {
    private static String tag = "PushToChatActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().trackScreen(tag);

        // The delay stays 0 ms while a main activity exists and becomes 1000 ms only when
        // getMainActivity() returns null.
        int delayTime = 0;

        if (DTApplication.getInstance().getMainActivity() == null) {
            delayTime = 1000;
        }

        TZLog.d(tag, "oncreate GoChatForPush");

        final Intent intent = getIntent();
        // -1 is the default when the extra is absent, so only an explicit notification id leads to
        // clearing. The same lookup is repeated to pass that id on.
        if (intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1) != -1) {
            EventTracker.getInstance().trackEvent("push_misscall", "click_send_msg", null, 0);

            ToolsForNotification.clearNotification(PushToChatActivity.this,
                    intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1));
        }

        if(intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY) != null){
            ToolsForNotification.removeMissCallRecord(intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY));
        }

        // Only NotificationType 22 is tracked here; a missing extra yields -1 and skips it.
        if (intent.getIntExtra("NotificationType", -1) == 22) {
            EventTracker.getInstance().trackEvent("user_wake_up", "second_day_has_call", "click", 0);
        }

        if (intent.getStringExtra("conid") != null) {
            TZLog.d(tag, " onCreate GoChatForPush conId= " + intent.getStringExtra("conid"));
            // The intent is final so the delayed Runnable reads the same extras. finish() sits
            // inside the Runnable, so the activity stays alive through the delay.
            DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {

                @Override
                public void run() {
                    // "isgroup" defaults to false and "conType" to 0 when absent, while msgId and
                    // sndId may be null.
                    ChatMgr.getInstance().GoChatForPush(intent.getStringExtra("conid"),
                            PushToChatActivity.this, intent.getBooleanExtra("isgroup",
                                    false), intent.getStringExtra("msgId"), intent
                                    .getStringExtra("sndId"), intent.getIntExtra(
                                    "conType", 0), isNeedStartProtection());

                    finish();
                }
            }, delayTime);
        }
    }

    @Override
    public void onStop() {
        TZLog.d(tag, "onStop GoChatForPush");
        super.onStop();
    }
}
