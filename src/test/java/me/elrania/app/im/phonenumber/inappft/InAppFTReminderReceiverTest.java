package me.elrania.app.im.phonenumber.inappft;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.push.PushToMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job 22: the free-trial reminder alarm shows one of its tips and opens the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class InAppFTReminderReceiverTest {

    @Test
    public void theFreeTrialAlarmShowsATip() throws Exception {
        Context context = LocalPushes.activated();
        Notification shown = LocalPushes.arrive(new Intent(context, InAppFTReminderReceiver.class));
        assertTrue(LocalPushes.text(shown), Arrays.asList(context.getString(R.string.push_in_app_ft_tip1),
                context.getString(R.string.push_in_app_ft_tip3)).contains(LocalPushes.text(shown)));
        assertEquals(PushToMainActivity.class.getName(), LocalPushes.opens(shown));
    }
}
