/*
 * Runs the check-in reminder without the LocalPushes helper. The test activates the account, waits
 * for the core to load, switches the reminder setting on, broadcasts to CheckinRemindReceiver,
 * then runs the main looper and reads the notification manager's shadow. Exactly one notification
 * must result, carrying the reminder text and a pending intent that opens the check-in screen.
 */
package me.elrania.app.im.manager.coupon;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckinRemindReceiverTest {

    @Test
    public void theCheckinReminderAlarmShowsANotification() throws Exception {
        TestAccount.activate();
        // the app reads its notification settings once its core has loaded (on its own thread)
        for (int i = 0; i < 500 && !DTApplication.loadCoreOK; i++) {
            // Polls at most 500 times at 20 ms each, about ten seconds. If loadCoreOK never turns
            // true, the test goes on anyway and the later asserts decide.
            Thread.sleep(20);
        }
        Context context = ApplicationProvider.getApplicationContext();
        NotificationManager notifications = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Set before the broadcast, so the receiver already sees the reminder switched on when it
        // runs.
        CheckinManager.setRemindCheckin(true);

        // the reminder alarm goes off
        context.sendBroadcast(new Intent(context, CheckinRemindReceiver.class));
        // sendBroadcast only queues delivery on the main looper; idle runs the receiver and
        // anything it posts before the notifications are read.
        shadowOf(Looper.getMainLooper()).idle();
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals(context.getString(R.string.checkin_notification_remind_text), String.valueOf(shadowOf(shown.get(0)).getContentText()));
        // getSavedIntent returns the intent the pending intent was built from, so its component
        // shows which screen a tap opens.
        assertEquals(CheckinActivity.class.getName(), shadowOf(shown.get(0).contentIntent).getSavedIntent().getComponent().getClassName());
    }
}
