/*
 * Signs in and logs in, opens the check-in screen and presses check-in. It then checks the balance
 * rise, the stored check-in flag, the hidden reminder and the balance text, and after ten seconds
 * an ad dialog. A second check-in through CheckinManager must leave the balance and the day's list
 * unchanged. A screen built after the clock moves a day must show a count of zero.
 */
package me.elrania.app.im.activity;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextSwitcher;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSystemClock;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.manager.coupon.CheckinManager;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.elrania.app.im.util.ToolsForCallRate;
import me.syvovik.app.im.tp.TzimCore;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Earn credits by the daily check-in - the check-in screen's button checks in with the server, which adds a credit;
 * the screen shows the check-in history, the new balance and then an ad. A second check-in the same day pays nothing;
 * the next day's screen counts that day's check-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = {"me.syvovik", "me.elrania.app.im.tp"})
public class CheckinActivityTest {

    @Test
    public void checkingInAddsACreditOnceADay() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The balance is read after the screen has loaded and idled, so the rise is measured from
        // that point.
        float balance = TzimCore.getInstance().getBalance();

        checkin.findViewById(R.id.checkin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The expected rise is CHECKIN_CREDITS times CREDIT_EXCHANGE_RATIO on top of the earlier
        // balance, with a tolerance of 0.001 for float rounding.
        assertEquals(balance + TzimCore.CHECKIN_CREDITS * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue("the check-in was not recorded", SharedPreferencesUtilCheckin.hasCheckedInToday());
        assertFalse("the screen still waits for the check-in history", checkin.isWaitingDialogShowing());
        assertEquals(View.GONE, checkin.findViewById(R.id.checkin_button_remind_layout).getVisibility());
        assertEquals(ToolsForCallRate.GetCreditStrForCallRate(TzimCore.getInstance().getBalance()) + " " + checkin.getString(R.string.checkin_acount_blance_number),
                ((TextView) checkin.findViewById(R.id.checkin_account_blance)).getText().toString());
        // Ten seconds on the main looper's clock let the delayed ad dialog come up.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        AlertDialog ad = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue("no ad after the check-in", ad != null && ad.isShowing());
        assertEquals("AdMob", shadowOf(ad).getTitle().toString());

        CheckinManager.checkin(0);
        shadowOf(Looper.getMainLooper()).idle();
        // This is the same expected balance as after the first check-in, so the second check-in
        // added nothing.
        assertEquals(balance + TzimCore.CHECKIN_CREDITS * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);
        // The server still holds a single check-in.
        assertEquals(1, TzimCore.getInstance().getCheckins(1).size());

        // the next day, the screen's "check-ins today" counts that day's only
        ShadowSystemClock.advanceBy(Duration.ofDays(1));
        // Robolectric's clock has moved one day, so this screen is built on the next day.
        CheckinActivity nextDay = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextSwitcher rank = nextDay.findViewById(R.id.checkin_rank);
        // checkin_bottom_1 is formatted with "0", the count for a day with no check-ins yet.
        assertEquals(nextDay.getString(R.string.checkin_bottom_1, "0"), ((TextView) rank.getCurrentView()).getText().toString());
    }
}
