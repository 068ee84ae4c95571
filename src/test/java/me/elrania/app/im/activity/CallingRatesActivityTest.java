/*
 * Signs in, opens the calling rates screen, types a country code and a national number, presses
 * check, and compares the rate cached by the rate manager with the core's own rate and with the
 * number and credit text the screen shows. The main looper is idled for two seconds after setup
 * and again after the click, so delayed posts and the server's reply are handled before any
 * assertion runs.
 */
package me.elrania.app.im.activity;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import me.elrania.app.im.call.CallTestCalls;
import me.elrania.app.im.call.DTRateManager;
import me.elrania.app.im.core.R;
import me.elrania.app.im.util.ToolsForCallRate;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The calling rates screen asks the server for the rate of a number and shows it. */
@RunWith(RobolectricTestRunner.class)
public class CallingRatesActivityTest {

    @Test
    public void rateOfTypedNumberIsShown() {
        CallTestCalls.signedIn();
        CallingRatesActivity screen = Robolectric.buildActivity(CallingRatesActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        ((TextView) screen.findViewById(R.id.calling_rates_tv_code)).setText("44");
        // Only the country code is filled at this point, so the button staying disabled shows that
        // it waits for the number field.
        assertFalse("Check with no number", screen.findViewById(R.id.call_rate_check_text).isEnabled());
        ((EditText) screen.findViewById(R.id.calling_rates_phone_number)).setText("02071234567");
        assertTrue("Check with a number", screen.findViewById(R.id.call_rate_check_text).isEnabled());
        screen.findViewById(R.id.call_rate_check_text).performClick();
        // The check goes to the server, and this idle lets its reply reach both the screen and the
        // rate manager.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        // The leading 0 of the national number is dropped before the country code.
        float rate = DTRateManager.getInstance().getCallRateOfPhoneNumber("442071234567").getRate();
        // A delta of 0 demands exactly the same float.
        assertEquals(TzimCore.getInstance().callRate("442071234567"), rate, 0f);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.calling_rates_phone_layout).getVisibility());
        assertEquals("+44 20 7123 4567", ((TextView) screen.findViewById(R.id.call_devider_title_phone_query)).getText().toString());
        // The expected text is built with ToolsForCallRate, so this pins only how the value is
        // joined to the per-minute label with a space.
        assertEquals(ToolsForCallRate.GetCreditStrForCallRate(rate) + " " + screen.getString(R.string.creidts_per_min),
                ((TextView) screen.findViewById(R.id.calling_rates_phone_text_text)).getText().toString());
    }
}
