/*
 * Changes the balance on the core by -0.5 so that it differs from the app's. It then sends the
 * credits alarm, which must bring the app's balance up to the core's within 0.001.
 */
package me.elrania.app.im.alarm;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.manager.DtAppInfo;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The daily credits alarm asks the server for the balance, so credits that changed there show in the app. */
@RunWith(RobolectricTestRunner.class)
public class CreditsExpireAlarmReceiverTest {

    @Test
    public void theDailyAlarmFetchesTheBalance() throws Exception {
        Context context = LocalPushes.activated();
        // addCredits returns the core's new balance, which the app is expected to reach.
        float server = TzimCore.getInstance().addCredits(-0.5f);
        // A precondition: without a difference the final check would pass even if the alarm
        // fetched nothing.
        assertNotEquals(server, DtAppInfo.getInstance().getBalance(), 0.001f);

        context.sendBroadcast(new Intent(context, CreditsExpireAlarmReceiver.class));
        // The fetch answers through posted work, which one second of main-looper time runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(server, DtAppInfo.getInstance().getBalance(), 0.001f);
    }
}
