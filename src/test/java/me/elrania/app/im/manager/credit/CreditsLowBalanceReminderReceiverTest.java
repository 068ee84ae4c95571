/*
 * Fires the low-balance alarm with the balance "0.12" in its intent extra. It then checks that the
 * notification text is the low-balance resource formatted with that same string and that a tap
 * opens the purchase screen.
 */
package me.elrania.app.im.manager.credit;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.PurchaseActivity;
import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** The low-balance alarm shows the balance it was set with and opens the credit store. */
@RunWith(RobolectricTestRunner.class)
public class CreditsLowBalanceReminderReceiverTest {

    @Test
    public void theLowBalanceAlarmOpensTheStore() throws Exception {
        Context context = LocalPushes.activated();
        Notification shown = LocalPushes.arrive(new Intent(context, CreditsLowBalanceReminderReceiver.class)
                .putExtra(CreditsLowBalanceReminder.INTENT_KEY_BALANCE, "0.12"));
        // The balance travels as a string, so the expected text formats the resource with the very
        // same "0.12" rather than a number.
        assertEquals(context.getString(R.string.low_balance_push_note, "0.12"), LocalPushes.text(shown));
        assertEquals(PurchaseActivity.class.getName(), LocalPushes.opens(shown));
    }
}
