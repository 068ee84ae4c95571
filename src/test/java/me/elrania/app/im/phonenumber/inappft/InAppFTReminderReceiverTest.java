/*
 * Delivers an intent to InAppFTReminderReceiver through LocalPushes, checks the posted
 * notification's text and target, then draws from the helper's tip picker many times.
 */
package me.elrania.app.im.phonenumber.inappft;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import me.elrania.app.im.alarm.LocalPushes;
import me.elrania.app.im.core.R;
import me.elrania.app.im.phonenumber.push.PushToMainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The free-trial reminder alarm shows one of its three tips and opens the app's main screen. */
@RunWith(RobolectricTestRunner.class)
public class InAppFTReminderReceiverTest {

    @Test
    public void theFreeTrialAlarmShowsATip() throws Exception {
        Context context = LocalPushes.activated();
        Notification shown = LocalPushes.arrive(new Intent(context, InAppFTReminderReceiver.class));
        List<String> tips = Arrays.asList(context.getString(R.string.push_in_app_ft_tip1),
                context.getString(R.string.push_in_app_ft_tip2), context.getString(R.string.push_in_app_ft_tip3));
        // The shown text is the failure message, so a wrong tip gets printed.
        assertTrue(LocalPushes.text(shown), tips.contains(LocalPushes.text(shown)));
        assertEquals(PushToMainActivity.class.getName(), LocalPushes.opens(shown));
        // each of the three tips comes up
        Set<String> seen = new HashSet<>();
        // 200 draws leave a picker that can return each tip very little room to miss one; the set
        // must equal the three tips, so any other string fails too.
        for (int i = 0; i < 200; i++) {
            seen.add(InAppFTHelper.INSTANCE.getInAppFTPushTip());
        }
        assertEquals(new HashSet<>(tips), seen);
    }
}
