/*
 * Opens a call from a notification tap: it clears the given notification and its missed-call
 * record, collapses the notification shade, then on the main thread hands the call signal message
 * and user id from the intent to ChatMgr and finishes. When no main activity exists yet, the
 * hand-off is delayed by 1000 ms; otherwise it runs with no delay.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Bundle;

import me.elrania.app.im.manager.ChatMgr;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForNotification;
import me.syvovik.app.im.datatype.message.DTCallSignalMessage;

import me.elrania.app.im.tracker.EventTracker;

public class PushToCallActivity extends DTActivity {
    private static String tag = "PushToCallActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventTracker.getInstance().setLogTag(tag);

        // 0 ms when a main activity exists, 1000 ms when getMainActivity returns null.
        int delay = 0;
        if (DTApplication.getInstance().getMainActivity() == null) {
            delay = 1000;
        }

        final Intent intent = getIntent();

        // -1 is the default meaning no id was sent, so only a given notification id is cleared.
        if (intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1) != -1) {
            ToolsForNotification.clearNotification(PushToCallActivity.this, intent.getIntExtra(ToolsForNotification.CLOSE_NOTIFICATION_ID, -1));
        }

        // The missed-call record is removed only when a notification key is present.
        if (intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY) != null) {
            ToolsForNotification.removeMissCallRecord(intent.getStringExtra(ToolsForNotification.NOTIFICATION_KEY));
        }

        ToolsForNotification.collapsingNotification(DTApplication.getInstance().getApplicationContext());

        // finish runs inside the task, so this activity stays open until the call has been handed
        // to ChatMgr.
        DTApplication.getInstance().executeInMainThreadWithDelay(new Runnable() {
            @Override
            public void run() {
                ChatMgr.getInstance().GoCallForPush(PushToCallActivity.this, (DTCallSignalMessage) intent.getSerializableExtra(ToolsForNotification.DT_CALL_SIGNAL_MESSAGE), intent.getStringExtra(ToolsForNotification.USER_ID));
                PushToCallActivity.this.finish();
            }
        }, delay);
    }
}
