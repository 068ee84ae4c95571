package me.elrania.app.im.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.database.DBThread;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.util.ToolsForMessage;
import me.elrania.app.im.util.ToolsForNotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Clear history's Notification history deletes the Elrania Assistant's messages and its notification. A class
 * of its own: the page hears of its sizes through EventBus's main thread, which is the first test's main looper in a JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsClearActivityTest {

    private static void idle() throws InterruptedException {
        shadowOf(DBThread.getInstance().getLooper()).idle();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Thread.sleep(20);
    }

    @Test
    public void notificationHistoryDeletesTheAssistantsMessages() throws InterruptedException {
        TestAccount.activate();
        // a kept number's notice: the Assistant's message and its notification
        ToolsForNotification.createNotificationForPrivatePhoneNumber(DTApplication.getInstance(), 209, "12015550103", "Jan 5");
        MoreSettingsClearActivity clear = Robolectric.buildActivity(MoreSettingsClearActivity.class).setup().get();
        idle();
        assertTrue(ToolsForMessage.getSecretaryChatMessageSize() > 0);
        NotificationManager bar = (NotificationManager) DTApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(bar).size());
        clear.findViewById(R.id.clear_notifications_history).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.button1).performClick();  // ok
        for (int i = 0; i < 50 && (ToolsForMessage.getSecretaryChatMessageSize() > 0 || shadowOf(bar).size() > 0); i++) {
            idle();
        }
        assertEquals(0, ToolsForMessage.getSecretaryChatMessageSize());
        assertEquals("the Assistant's notification goes with its messages", 0, shadowOf(bar).size());
    }
}
