/*
 * Tests of the missed-call notification, made by pushing call signals into
 * MyFirebaseMessagingService and reading what NotificationManager shows. missedCall sends one
 * call's pushes and returns the latest notification. missedCount inflates its custom view to read
 * the count text, which is compared with the string that count formats. Each call passes its own
 * session id.
 */
package me.elrania.app.im.call;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.animation.Animation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;
import me.elrania.app.im.push.fcm.MyFirebaseMessagingService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Swiping a missed-call notification away clears its count, so the next missed call counts from one; tapping
 * it opens the call history.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationDeleteReceiverTest {

    @Test
    public void aDismissedMissedCallCountsAgainFromOne() throws Exception {
        Application app = CallTestCalls.signedIn();
        Notification first = missedCall(app, 7101);
        // The first missed call shows a count of one.
        assertEquals(count(app, 1), missedCount(app, first));
        // This sends the delete intent that the system fires on a swipe, and idle lets its
        // receiver run.
        first.deleteIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // A second call with a new session shows a count of one again, not two.
        assertEquals(count(app, 1), missedCount(app, missedCall(app, 7102)));
    }

    /** Tapping a missed-call notification opens the main screen at the keypad's call history; its button turns once. */
    @Test
    public void tappingAMissedCallOpensTheCallHistory() throws Exception {
        Application app = CallTestCalls.signedIn();
        // getSavedIntent gives the intent the tap would start, without sending the PendingIntent.
        Intent tap = shadowOf(missedCall(app, 7103).contentIntent).getSavedIntent();
        assertEquals(MainElrania.class.getName(), tap.getComponent().getClassName());

        MainElrania main = Robolectric.buildActivity(MainElrania.class, tap).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The big history button is visible, which shows the main screen opened at the keypad's
        // call history.
        assertEquals(View.VISIBLE, main.findViewById(R.id.keypad_histroy_btn_big).getVisibility());
        Animation turn = main.findViewById(R.id.keypad_histroy_btn_big_img).getAnimation();
        // The animation may be gone, or still set but ended; either way it has stopped turning.
        assertTrue(turn == null || turn.hasEnded());
    }

    /** A call to the account's number rings by push and the caller hangs up (pushed cancel). */
    private static Notification missedCall(Application app, long session) {
        // The notifications the app posts are read back from this manager's shadow.
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        // Each step pairs the push's outer msgType with the signal's signalType, and the steps are
        // sent in this order.
        for (int[] step : new int[][] {{252, 1}, {250, 6}}) {
            // The msgId joins the session and the signalType: 7101 and 1 give "71011" and 7101 and
            // 6 give "71016", so the two pushes of a call never share an id.
            String signal = "{\"msgType\":8,\"signalType\":" + step[1] + ",\"sessionId\":" + session + ",\"fromPgs\":true,"
                    + "\"senderId\":\"1000\",\"msgId\":\"" + session + step[1] + "\",\"callerPhoneNumber\":\"12125550133\","
                    + "\"targetPhoneNumber\":\"" + TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER + "\","
                    + "\"messageSenderInfo\":{\"phoneNumber\":\"12125550133\"}}";
            // The signal travels as the metaData field of an FCM data message, with msgType beside
            // it.
            service.onMessageReceived(new RemoteMessage.Builder("push").addData("msgType", String.valueOf(step[0]))
                    .addData("metaData", signal).build());
            // Three seconds let each push be handled before the next one arrives.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        }
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The notification posted last is the one returned.
        return shown.get(shown.size() - 1);
    }

    private static String missedCount(Application app, Notification notification) {
        // The notification's custom view is inflated into a throwaway parent so that its count
        // text can be read.
        return ((TextView) notification.contentView.apply(app, new FrameLayout(app)).findViewById(R.id.tv_miss_call_count)).getText().toString();
    }

    private static String count(Application app, int n) {
        // The expected text is formatted from the same string resource, so the check holds in any
        // locale.
        return String.format(app.getString(R.string.push_miss_call_count), n);
    }
}
