/*
 * Builds an incoming-call signal as JSON, hands it to the FCM service inside a push's metaData,
 * and checks three results. The app must start CallActivity, the current call must be inbound, and
 * the call screen must show the caller's number formatted.
 */
package me.elrania.app.im.push.fcm;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.DTCallManager;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A call to the account's number that arrives as an FCM push rings the call screen. */
@RunWith(RobolectricTestRunner.class)
public class PushedCallTest {

    @Test
    public void aPushedCallRingsTheCallScreen() {
        // The returned Application is kept so the activity it starts can be read from its shadow.
        Application app = CallTestCalls.signedIn();
        // targetPhoneNumber joins the test account's country code and number, so the call is
        // addressed to this account; the caller's number appears both at top level and in
        // messageSenderInfo.
        String signal = "{\"msgType\":8,\"signalType\":1,\"sessionId\":7001,\"fromPgs\":true,\"senderId\":\"1000\","
                + "\"msgId\":\"91\",\"callerPhoneNumber\":\"12125550133\",\"targetPhoneNumber\":\""
                + TestAccount.COUNTRY_CODE + TestAccount.PHONE_NUMBER + "\","
                + "\"messageSenderInfo\":{\"phoneNumber\":\"12125550133\"}}";
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(
                new RemoteMessage.Builder("push").addData("msgType", "252").addData("metaData", signal).build());
        // Three seconds of idling lets the signal reach the call manager and the call screen be
        // started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent ringing = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), ringing.getComponent().getClassName());
        assertTrue(DTCallManager.getInstance().getCurrentCall().isInboundCall());
        // Robolectric does not launch the started activity, so the screen is built from the
        // captured intent.
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, ringing).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // 12125550133 shows as "+1 212-555-0133": the leading 1 becomes the country code and the
        // rest is grouped 3-3-4.
        assertEquals("+1 212-555-0133", ((TextView) screen.findViewById(R.id.call_top_name)).getText().toString());
    }
}
