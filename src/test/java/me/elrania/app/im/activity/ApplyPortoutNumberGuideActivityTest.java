/*
 * Tests the port-out of a private number on screens built through Robolectric, with the HTTP
 * server started once for the whole class. Each test takes a number from TzimCore's offer and sets
 * up the account's credits, then openGuide activates the account, orders the number and opens the
 * guide from the number's settings. One test pays the port-out and checks that the subscriber's
 * details reach the number's record on the server side. The other leaves too few credits and
 * checks that nothing is charged and no further screen opens.
 */
package me.elrania.app.im.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.elrania.app.im.TestAccount;
import me.elrania.app.im.core.R;
import me.elrania.app.im.datatype.DTGetPrivateNumberListCmd;
import me.elrania.app.im.manager.AppConnectionManager;
import me.elrania.app.im.tp.TpClient;
import me.syvovik.app.im.tp.RestServer;
import me.syvovik.app.im.tp.TzimCore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Porting a private number out: its guide, paying with credits, the subscriber's details sent to the server. */
@RunWith(RobolectricTestRunner.class)
public class ApplyPortoutNumberGuideActivityTest {

    /**
     * Runs every task queued on the paused main looper, so posted callbacks and results of
     * background work take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The port-out guide of a number of the account, opened from the number's settings. */
    private static ApplyPortoutNumberGuideActivity openGuide(String number) {
        TestAccount.activate();
        // The number has to be ordered for the account on the server side before the app asks for
        // its private numbers, or the settings screen would have nothing to open.
        TzimCore.getInstance().orderNumber(number, 0);
        // Logging in comes before the list request, so the request on the next line goes out over
        // a logged-in connection and its answer fills the app's list of numbers.
        AppConnectionManager.getInstance().Login();
        TpClient.getInstance().GetPrivateNumberList(new DTGetPrivateNumberListCmd());
        idle();
        // The port-out row's visibility depends on the client config, so the test waits for it
        // before the settings screen is built.
        TestAccount.awaitClientConfig();
        PrivatePhoneSettingActivity setting = PrivateNumberScreens.openSettings(number);
        // the server's config offers the port-out of the numbers of this country
        assertTrue(setting.findViewById(R.id.private_setting_portout_layout).isShown());
        setting.findViewById(R.id.private_setting_portout_layout).performClick();
        // Under Robolectric, a click that starts an activity only records its intent, so the guide
        // is built by hand from that intent two lines below.
        Intent guideIntent = shadowOf(setting).getNextStartedActivity();
        assertEquals(ApplyPortoutNumberGuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        ApplyPortoutNumberGuideActivity guide = Robolectric.buildActivity(ApplyPortoutNumberGuideActivity.class, guideIntent).setup().get();
        idle();
        // The guide is still open after its setup, so it accepted the number it was given.
        assertFalse(guide.isFinishing());
        return guide;
    }

    /** The app's HTTP hosts (and the client config) point at the server stand-in from the app's start on. */
    @BeforeClass
    public static void startTheServer() throws Exception {
        // Starts before any test, because the app points its hosts and its config request at this
        // server from its start onward.
        RestServer.start();
    }

    @AfterClass
    public static void stopTheServer() throws Exception {
        RestServer.stop();
    }

    @Test
    public void paysThePortOutAndSendsTheSubscriber() {
        // Takes the first of the numbers TzimCore offers, so each test works on a number that
        // exists on the server side.
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        // addCredits returns the balance after the top-up, so the expected balance after paying is
        // that value minus the same amount, checked with a 0.001 tolerance for float rounding.
        float balance = TzimCore.getInstance().addCredits(TzimCore.PORTOUT_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO);
        ApplyPortoutNumberGuideActivity guide = openGuide(number);
        // the guide's payment with credits
        guide.payPortoutCredits();
        idle();
        assertEquals(balance - TzimCore.PORTOUT_CREDIT_PRICE * TzimCore.CREDIT_EXCHANGE_RATIO, TzimCore.getInstance().getBalance(), 0.001);

        Intent infoIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(ApplyPortoutNumberInfoInputActivity.class.getName(), infoIntent.getComponent().getClassName());
        ApplyPortoutNumberInfoInputActivity info = Robolectric.buildActivity(ApplyPortoutNumberInfoInputActivity.class, infoIntent).setup().get();
        idle();
        ((EditText) info.findViewById(R.id.step_one_edt_name)).setText("Ann Lee");
        ((EditText) info.findViewById(R.id.step_one_edt_zip_code)).setText("07302");
        // The next button sends the entered name and zip code, which the two assertions below read
        // back from the number's record on the server side.
        info.findViewById(R.id.step_one_btn_next).performClick();
        idle();

        TzimCore.NumberRecord record = TzimCore.getInstance().getNumberRecord(number);
        assertEquals("Ann Lee", record.subscriberName);
        assertEquals("07302", record.zipCode);
        assertEquals(ApplyPortoutNumberPortInActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tooFewCreditsPayNothingAndStayOnTheGuide() {
        String number = TzimCore.getInstance().offerNumbers(1, 212, 1).get(0);
        // Spends all but 0.02 of the balance, so from 5.00 it spends 4.98 and leaves 0.02, which
        // this test takes to be below the port-out price.
        TzimCore.getInstance().spendCredits(TzimCore.getInstance().getBalance() - 0.02f);
        ApplyPortoutNumberGuideActivity guide = openGuide(number);

        guide.payPortoutCredits();
        idle();

        assertFalse(TzimCore.getInstance().getNumberRecord(number).portoutPaid);
        assertEquals(0.02f, TzimCore.getInstance().getBalance(), 0.001);
        // No recorded intent means the guide started no screen after the failed payment.
        assertEquals(null, shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
    }
}
