/*
 * Hands FCM pushes straight to MyFirebaseMessagingService.onMessageReceived and checks their
 * effects through Robolectric's notification manager and the conversation store. Both tests first
 * poll DTApplication.loadCoreOK for up to 500 × 20 ms, about 10 s, because the app passes pushes
 * on only after its core has loaded. The first test sends four push types in order, and each later
 * check reads the newest notification or the Assistant chat's latest message. The second test
 * checks that a push's notification leaves an earlier incoming message's notification in place.
 * Every push is followed by a one-second idle of the main looper so posted work runs before the
 * asserts.
 */
package me.elrania.app.im.push.fcm;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.Map;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.conversation.ConversationMgr;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.DTApplication;
import me.elrania.app.im.secretary.UtilSecretary;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.datatype.message.DTMessage;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyFirebaseMessagingServiceTest {

    @Test
    public void pushesShowTheirNotifications() throws InterruptedException {
        TestAccount.activate();
        // the app hands pushes on once its core has loaded (on its own thread)
        for (int i = 0; i < 500 && !DTApplication.loadCoreOK; i++) {
            // The loop gives up silently after 500 tries; if the core never loads, the asserts
            // below are what fail.
            Thread.sleep(20);
        }
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // create() runs the service's onCreate, so it is set up as the system would set it up
        // before any push arrives.
        MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
        service.onMessageReceived(new RemoteMessage.Builder("push")
                .addData("msgType", "14").addData("title", "News").addData("content", "Calls are cheaper today").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // The count is exact, so nothing else may have posted a notification since the account was
        // activated.
        assertEquals(1, shown.size());
        // String.valueOf turns a missing content text into "null" rather than throwing, so a
        // missing text fails the contains check instead of erroring.
        assertTrue(String.valueOf(shadowOf(shown.get(0)).getContentText()).contains("Calls are cheaper today"));

        // an FCM push that a text could not be received for lack of credits (254 holding 589) tells the user so
        service.onMessageReceived(new RemoteMessage.Builder("push")
                .addData("msgType", "254").addData("content", "{\"type\":589}").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The list is read again; the low-balance notice is expected as its last entry.
        shown = shadowOf(manager).getAllNotifications();
        assertEquals(ApplicationProvider.getApplicationContext().getString(R.string.low_balance_textcannotread),
                String.valueOf(shadowOf(shown.get(shown.size() - 1)).getContentText()));

        // an Assistant push (199), whose message the server keeps: the app asks for it at once, and the Assistant chat holds it
        TzimCore.getInstance().push(Map.of("msgType", "199", "content", "Your free calls start today"));
        // The server already holds the message pushed just above; this push makes the app fetch
        // it, and the Assistant conversation's latest message must then equal that content.
        service.onMessageReceived(new RemoteMessage.Builder("push")
                .addData("msgType", "199").addData("content", "Your free calls start today").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Your free calls start today",
                ConversationMgr.getInstance().getConversationFromMapForOne(UtilSecretary.SECRETARY_ID).getDtMessage().getContent());

        // a kept number's push (209): the Assistant chat that its notification opens holds its message
        service.onMessageReceived(new RemoteMessage.Builder("push")
                .addData("msgType", "209").addData("la", "[\"12015550103\",\"Jan 5\"]").build());
        // The la field carries a JSON array of number and date. The Assistant message is built
        // from both, so "12015550103" and "Jan 5" yield the sentence asserted below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("Your number 12015550103 is kept until Jan 5.",
                ConversationMgr.getInstance().getConversationFromMapForOne(UtilSecretary.SECRETARY_ID).getDtMessage().getContent());
    }

    /** A push's notification leaves the notification of a message that came before it. */
    @Test
    public void aPushLeavesAMessageNotification() throws InterruptedException {
        TestAccount.activate();
        for (int i = 0; i < 500 && !DTApplication.loadCoreOK; i++) {
            Thread.sleep(20);
        }
        // An incoming text is built by hand, with the same id as sender and conversation user.
        DTMessage in = new DTMessage();
        in.setMsgType(1);
        in.setSenderId("30000003");
        in.setConversationUserId("30000003");
        // The id comes from the core's allocator, so it is fresh for this run.
        in.setMsgId(String.valueOf(TzimCore.getInstance().allocMessageId()));
        in.setContent("hi there");
        in.setMsgTimestamp(System.currentTimeMillis());
        // onMessageIn takes the message as received, which is what posts the "hi there"
        // notification checked at the end.
        TpClient.getInstance().onMessageIn(in);
        shadowOf(Looper.getMainLooper()).idle();
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage.Builder("push")
                .addData("msgType", "14").addData("title", "News").addData("content", "Calls are cheaper today").build());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // anyMatch rather than a count, because the push's own notification now sits beside it;
        // only the earlier message's notification must survive.
        assertTrue(shadowOf(manager).getAllNotifications().stream().anyMatch(n -> "hi there".equals(String.valueOf(shadowOf(n).getContentText()))));
    }
}
