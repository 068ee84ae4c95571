package me.elrania.app.im.activity;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.util.SharedPreferencesUtilCheckin;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 17: earn credits by the daily check-in - the check-in screen's button checks in with the server, which adds a credit. */
@RunWith(RobolectricTestRunner.class)
public class CheckinActivityTest {

    @Test
    public void checkingInAddsACredit() {
        TestAccount.activate();
        AppConnectionManager.getInstance().Login();
        shadowOf(Looper.getMainLooper()).idle();
        CheckinActivity checkin = Robolectric.buildActivity(CheckinActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        float balance = TzimCore.getInstance().getBalance();

        checkin.findViewById(R.id.checkin_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(balance + 1, TzimCore.getInstance().getBalance(), 0.001);
        assertTrue("the check-in was not recorded", SharedPreferencesUtilCheckin.hasCheckedInToday());
    }
}
