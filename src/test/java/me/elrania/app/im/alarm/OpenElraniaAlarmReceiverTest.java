/*
 * Sends the open-app reminder alarm to an activated account. The one notification it posts must
 * carry the free-credit text and open the main screen when tapped.
 */
package me.elrania.app.im.alarm;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** A month after the app was last opened, its alarm reminds the user of the free credits. */
@RunWith(RobolectricTestRunner.class)
public class OpenElraniaAlarmReceiverTest {

    @Test
    public void theMonthlyAlarmRemindsOfFreeCredits() throws Exception {
        Context context = LocalPushes.activated();
        // arrive() clears earlier notifications first and requires exactly one new one, so a stale
        // or a duplicate post fails here.
        Notification shown = LocalPushes.arrive(new Intent(context, OpenElraniaAlarmReceiver.class));
        assertEquals(context.getString(R.string.local_push_open_elrania_free_credit), LocalPushes.text(shown));
        assertEquals(MainElrania.class.getName(), LocalPushes.opens(shown));
    }
}
