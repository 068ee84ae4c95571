/*
 * Tests of outgoing calls begun by an ACTION_CALL tel: intent, checked against the call screen,
 * the call records and balance TzimCore keeps, and the current call held by DTCallManager and
 * PSTNCallManager. Each test signs in through CallTestCalls, starts SplashActivity or
 * CallActivity, then advances the main looper with idle or idleFor so that queued answers and
 * timed steps run before anything is asserted. The balance is read in two places: TzimCore's own
 * and the copy DtAppInfo holds for the app.
 */
package me.elrania.app.im.call;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import me.elrania.app.im.activity.CallActivity;
import me.elrania.app.im.activity.MainElrania;
import me.elrania.app.im.activity.SplashActivity;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetMyBalanceCmd;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.DtAppInfo;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A number dialled from the phone's dialer goes out as an internet call and shows the call screen; the server
 * refuses it when the balance is spent, the gateway a number that is not valid. With a second caller ID the main screen
 * asks which one, and the pick calls.
 */
@RunWith(RobolectricTestRunner.class)
public class DialTest {

    @Test
    public void dialledNumberConnectsOnTheCallScreenAndHangsUp() {
        Application app = CallTestCalls.signedIn();
        // CallTestCalls.dial gets the number as a person writes it, with spaces, brackets and
        // dash, and returns the call screen.
        CallActivity screen = CallTestCalls.dial(app, "+1 (201) 555-0199");

        // The title keeps only the digits, so "+1 (201) 555-0199" shows as 12015550199.
        assertEquals("12015550199", ((TextView) screen.findViewById(R.id.call_top_name)).getText().toString());
        // The record keeps the country code and the national number apart, 1 and 2015550199,
        // joined by a bar.
        assertTrue(TzimCore.getInstance().getCallRecords().containsValue("1|2015550199"));
        assertEquals(PSTNCallBase.PSTNCallState.PSTN_CALL_CONNECTED, PSTNCallManager.getInstance().getCurrentPstnCall().getPstnCallState());

        // The balance is read before hanging up so the charge can be measured against it.
        float balance = TzimCore.getInstance().getBalance();
        screen.findViewById(R.id.call_out_end).performClick();
        // Two seconds let the hang-up and its charge be handled before the balances and the
        // managers are checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the call is charged a minute at its number's rate, and the balance the app shows follows
        assertEquals(balance - TzimCore.getInstance().callRate("12015550199"), DtAppInfo.getInstance().getBalance(), 0.001);
        // After the hang-up, both managers must have let the call go.
        assertNull(DTCallManager.getInstance().getCurrentCall());
        assertNull(PSTNCallManager.getInstance().getCurrentPstnCall());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void invalidNumberFailsUncharged() {
        Application app = CallTestCalls.signedIn();
        TzimCore core = TzimCore.getInstance();
        // The count and the balance are taken before the attempt, because a refused call must
        // leave both as they are.
        int records = core.getCallRecords().size();
        float balance = core.getBalance();
        // The number has seventeen digits, more than the fifteen that E.164 allows.
        Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_CALL, Uri.parse("tel:+12125550144999999"))).setup();
        // Three seconds give the gateway's refusal time to arrive.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        // the gateway refuses it: no call screen, nothing kept or charged
        assertNull(shadowOf(app).getNextStartedActivity());
        assertNull(PSTNCallManager.getInstance().getCurrentPstnCall());
        assertEquals(records, core.getCallRecords().size());
        // The delta is 0, so not even a fraction of a credit may be charged.
        assertEquals(balance, core.getBalance(), 0f);
    }

    @Test
    public void callIsRefusedWhenTheBalanceIsSpent() {
        Application app = CallTestCalls.signedIn();
        TzimCore core = TzimCore.getInstance();
        // This refreshes DtAppInfo's copy of the balance from the server, and idle runs the answer
        // on the main thread.
        TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(DtAppInfo.getInstance().getBalance() > 0);
        float balance = core.getBalance();
        // The whole balance is spent, which takes it to zero.
        assertTrue(core.spendCredits(balance));
        // The finally block gives the credits back and refreshes DtAppInfo, so the balance is
        // restored even when an assertion fails.
        try {
            TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            shadowOf(Looper.getMainLooper()).idle();
            // The app sees the zero only after this second refresh.
            assertEquals(0f, DtAppInfo.getInstance().getBalance(), 0f);
            int records = core.getCallRecords().size();

            Robolectric.buildActivity(SplashActivity.class, new Intent(Intent.ACTION_CALL, Uri.parse("tel:+12015550199"))).setup();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

            // No call screen is started, no call is held and no record is added, so the call was
            // refused before anything began.
            assertNull(shadowOf(app).getNextStartedActivity());
            assertNull(PSTNCallManager.getInstance().getCurrentPstnCall());
            assertNull(DTCallManager.getInstance().getCurrentCall());
            assertEquals(records, core.getCallRecords().size());
        } finally {
            core.addCredits(balance);
            TpClient.getInstance().getMyBalance(new DTGetMyBalanceCmd());
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void withANumberBoughtTheMainScreenAsksTheCallerIdAndThePickCalls() {
        Application app = CallTestCalls.signedIn();
        // The first number on offer is ordered, which gives the account a second caller ID.
        String number = TzimCore.getInstance().offerNumbers(1, 201, 1).get(0);
        TzimCore.getInstance().orderNumber(number, 0);
        // The app's list of private numbers is refreshed before the main screen is built, so the
        // list holds the bought number.
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        shadowOf(Looper.getMainLooper()).idle();
        MainElrania main = Robolectric.buildActivity(MainElrania.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // This drains the started-activity queue so that later reads see only what the dialled
        // call starts; the loop needs no body.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // what the main screen opened by itself
        }

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                new Intent(Intent.ACTION_CALL, Uri.parse("tel:+12125550177"))).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        // the question is on the main screen, which stays when the dialer's screen closes
        assertTrue(splash.isFinishing());
        // The caller-ID question is the latest AlertDialog shown.
        AlertDialog callerIds = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(callerIds.isShowing());
        // The dialog's context wraps an activity, and unwrapped it must be the main screen, not
        // the SplashActivity that is finishing.
        assertSame(main, ((ContextWrapper) callerIds.getContext()).getBaseContext());
        // The bought number is offered first, and picking it places the call.
        assertEquals(number, shadowOf(callerIds).getItems()[0].toString());
        shadowOf(callerIds).clickOnItem(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(CallActivity.class.getName(), next.getComponent().getClassName());
        // Robolectric only records a started intent, so the call screen is built from that intent
        // here.
        CallActivity screen = Robolectric.buildActivity(CallActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // For an 11-digit number such as 12015551234, substring(7) leaves 1234, which gives
        // "Calling from: (201) 555-1234".
        assertEquals("Calling from: (201) 555-" + number.substring(7),
                ((TextView) screen.findViewById(R.id.call_caller_number_text)).getText().toString());
        // Hangs up so that the test leaves no call running.
        screen.findViewById(R.id.call_out_end).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
