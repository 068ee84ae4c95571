/*
 * Checks that the streak alarm, fired through the shared LocalPushes helper for an activated
 * account, posts a notification whose text is the seventh-day check-in prompt and whose tap opens
 * the check-in screen.
 */
package me.elrania.app.im.manager.coupon;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.activity.CheckinActivity;
import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;

/** After six check-in days in a row, the alarm asks the user to check in on the seventh. */
@RunWith(RobolectricTestRunner.class)
public class CheckinContinueSixDayReceiverTest {

    @Test
    public void theSixthDayAlarmAsksForTheSeventhCheckin() throws Exception {
        Context context = LocalPushes.activated();
        // No extras are put on the intent, and the expected text is read from the app's resources
        // rather than written as a literal.
        Notification shown = LocalPushes.arrive(new Intent(context, CheckinContinueSixDayReceiver.class));
        assertEquals(context.getString(R.string.push_check_in_tip1), LocalPushes.text(shown));
        assertEquals(CheckinActivity.class.getName(), LocalPushes.opens(shown));
    }
}
