/*
 * Checks that the usage page's outgoing call time counts a finished call and goes back to zero
 * after all history is cleared. The test signs in through the call helpers, dials a number and
 * ends the call. It then opens the usage page from settings through the started intent and
 * compares its call-out label with "0:00", both before and after the clear.
 */
package me.elrania.app.im.activity;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.core.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The usage page counts the time of the calls made this month; clearing the history clears it. */
@RunWith(RobolectricTestRunner.class)
public class MoreSettingsUsageActivityTest {

    private static String callOut(MoreSettingsUsageActivity usage) {
        return ((TextView) usage.findViewById(R.id.usage_call_out)).getText().toString();
    }

    @Test
    public void callTimeIsCounted() throws InterruptedException {
        Application app = CallTestCalls.signedIn();
        CallActivity call = CallTestCalls.dial(app, "+1 (201) 555-0199");
        // a call record's time is the wall clock's
        Thread.sleep(1000);
        call.findViewById(R.id.call_out_end).performClick();
        // Two simulated seconds let the work posted when the call ends run before the totals are
        // read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        MoreSettingsActivity settings = Robolectric.buildActivity(MoreSettingsActivity.class).setup().get();
        settings.findViewById(R.id.more_settings_usage).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        MoreSettingsUsageActivity usage = Robolectric.buildActivity(MoreSettingsUsageActivity.class, next).setup().get();
        assertNotEquals("0:00", callOut(usage));

        settings.findViewById(R.id.more_settings_clear).performClick();
        MoreSettingsClearActivity clear = Robolectric.buildActivity(MoreSettingsClearActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        clear.findViewById(R.id.clear_all_history).performClick();
        // In this dialog the yes action is on button2.
        ShadowDialog.getLatestDialog().findViewById(R.id.button2).performClick();  // yes
        shadowOf(Looper.getMainLooper()).idle();
        // A fresh usage screen is built from the same intent so it reads the cleared totals on
        // creation; the old screen's label would still show the earlier time.
        usage = Robolectric.buildActivity(MoreSettingsUsageActivity.class, next).setup().get();
        assertEquals("0:00", callOut(usage));
    }
}
